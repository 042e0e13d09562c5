package app.core;

/**
 * A Bloks i64 number.
 */
public final class BloksLong extends BloksNumber {
    private final long value;

    public BloksLong(long value) {
        this.value = value;
    }

    @Override
    public final double doubleValue() {
        return value;
    }

    /** Equal to another BloksLong of the same value. */
    @Override
    public final boolean equals(Object other) {
        return other instanceof BloksLong && ((BloksLong) other).value == value;
    }

    @Override
    public final float floatValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public final int intValue() {
        return (int) value;
    }

    @Override
    public final long longValue() {
        return value;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
