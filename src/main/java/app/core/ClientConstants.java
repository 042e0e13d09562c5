/*
 * Reads three feature-flag values once, when the class loads; two of the lookups fall back to 15
 * and 3200.
 */
package app.core;

public final class ClientConstants {

    public static final ConfigValue2 config = new ConfigValue2(FeatureFlags.getInt(1249));
    public static final int timeoutSeconds = FeatureFlags.getInt(1250, 15);
    public static final int bufferSize = FeatureFlags.getInt(1256, 3200);
}
