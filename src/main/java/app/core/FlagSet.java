package app.core;

/**
 * Bits of a flag value.
 */
public final class FlagSet {
    public final int flags;

    public FlagSet(int flags) {
        this.flags = flags;
    }
}
