package app.core;

/** Where the app's config values come from. */
public final class ConfigSource {
}
