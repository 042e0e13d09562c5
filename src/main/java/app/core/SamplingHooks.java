package app.core;

/**
 * The sampling hook in use, if any.
 */
public final class SamplingHooks {
    public static volatile SamplingHook current;
}
