package app.core;

/** The dispatcher's config keys. */
public final class ConfigKeys {
    public static final String[] DEFAULT_KEYS = {};
}
