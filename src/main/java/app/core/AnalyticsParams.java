package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of an analytics event, by key; a value may itself be params.
 */
public final class AnalyticsParams {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public AnalyticsParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public AnalyticsParams putLong(String key, long value) {
        return put(key, value);
    }

    public AnalyticsParams putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
