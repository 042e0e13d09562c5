package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: a name and its values. Logged events wait in the offline log until they
 * are uploaded.
 */
public class AnalyticsEvent {
    public final String name;
    public final Map<String, Object> values = new LinkedHashMap<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public static void log(AnalyticsEvent event) {
        log(event, Constants.DEFAULT);
    }

    /**
     * One line per event, "priority name {values}", in the offline log.
     */
    public static void log(AnalyticsEvent event, Integer priority) {
        OfflineLogCache cache = Analytics.offlineLogCache;
        if (cache != null) {
            cache.writeLog(priority + " " + event.name + " " + event.values);
        }
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
