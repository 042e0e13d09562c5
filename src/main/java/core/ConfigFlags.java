package core;

/** A set of bits read from one flag. */
public final class ConfigFlags {
    public final int flags;

    public ConfigFlags(int flags) {
        this.flags = flags;
    }
}
