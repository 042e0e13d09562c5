package app.core;

/**
 * A border drawn around a rounded drawable: its colour (ARGB) and width in pixels. Two specs are
 * equal when both match.
 */
public final class TintSpec {
    public final int color;
    public final float width;

    public TintSpec(int color, float width) {
        this.color = color;
        this.width = width;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TintSpec)) {
            return false;
        }
        TintSpec other = (TintSpec) obj;
        return color == other.color && Float.compare(width, other.width) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * color + Float.floatToIntBits(width);
    }
}
