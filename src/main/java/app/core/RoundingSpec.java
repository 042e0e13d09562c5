package app.core;

/**
 * How an image is rounded: to a circle, or else to its corners.
 */
public final class RoundingSpec {
    public final boolean circular;

    public RoundingSpec(boolean circular) {
        this.circular = circular;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RoundingSpec && ((RoundingSpec) obj).circular == circular;
    }

    @Override
    public int hashCode() {
        return circular ? 1 : 0;
    }
}
