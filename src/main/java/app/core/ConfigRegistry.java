package app.core;

import java.util.Map;

/** The dispatcher's config values by key. */
public final class ConfigRegistry {
    public final Map<String, Object> values;

    public ConfigRegistry(Map<String, Object> values) {
        this.values = values;
    }
}
