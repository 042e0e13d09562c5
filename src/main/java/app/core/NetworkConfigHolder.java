/*
 * Reads integer flag 1471 once at class load and keeps it as a ConfigValue.
 */
package app.core;

public final class NetworkConfigHolder {
    public static final ConfigValue configValue = new ConfigValue(FeatureFlags.getInt(1471));
}
