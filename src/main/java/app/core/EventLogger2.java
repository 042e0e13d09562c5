package app.core;

import org.json.JSONObject;

/**
 * Where the app-update code logs its analytics events: an event name and its fields.
 */
public interface EventLogger2 {
    void log(String eventName, JSONObject data);
}
