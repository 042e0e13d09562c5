package core;

/**
 * Bits that choose among the start-up paths this build takes.
 */
public final class BuildConfig {
    public final int flags;

    public BuildConfig(int flags) {
        this.flags = flags;
    }
}
