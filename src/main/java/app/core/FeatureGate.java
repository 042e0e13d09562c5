package app.core;

/**
 * Whether the perf marker logger gets a BoostCapable listener.
 */
public final class FeatureGate {
    public static volatile boolean enabled;
}
