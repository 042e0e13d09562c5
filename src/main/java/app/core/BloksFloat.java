package app.core;

/**
 * A Bloks f32 number.
 */
public final class BloksFloat extends BloksNumber {
    private final float value;

    public BloksFloat(float value) {
        this.value = value;
    }

    @Override
    public final double doubleValue() {
        return value;
    }

    /** Equal to another BloksFloat of the same bits, as Float.equals compares. */
    @Override
    public final boolean equals(Object other) {
        return other instanceof BloksFloat
                && Float.floatToIntBits(((BloksFloat) other).value) == Float.floatToIntBits(value);
    }

    @Override
    public final float floatValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(value);
    }

    @Override
    public final int intValue() {
        return (int) value;
    }

    @Override
    public final long longValue() {
        return (long) value;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
