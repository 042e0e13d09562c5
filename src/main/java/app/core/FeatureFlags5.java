/*
 * Reads flag 815 once at class load, so later flag changes are not seen here.
 */
package app.core;

public final class FeatureFlags5 {
    public static final boolean enabled = FeatureFlags.isEnabled(815);
}
