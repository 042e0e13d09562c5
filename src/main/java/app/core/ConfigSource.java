package app.core;

/** Where the app's config values come from: the flags the server sent. */
public final class ConfigSource {
    /** The config is on once the server has sent flags. */
    public boolean isEnabled() {
        return FeatureFlags.store.hasValues();
    }
}
