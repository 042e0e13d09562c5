/*
 * Base startup hooks: loadConfig sets four ModeGate switches from FeatureFlags, and onPostInit
 * does nothing; subclasses call both first.
 */
package app.core;

public abstract class BaseStartupInitializer {
    public void loadConfig() {
        ModeGate.channelEnabled = FeatureFlags.getFlag(429);
        ModeGate.enabled = FeatureFlags.getFlag(759);
        ModeGate.stateEnabled = FeatureFlags.getFlag(1458);
        ModeGate.watchEnabled = FeatureFlags.getFlag(1326);
    }

    public void onPostInit() {
    }
}
