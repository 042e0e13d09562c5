package app.core;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The broadcast receivers whose asynchronous work is still going on, each with a description for
 * ANR reports.
 */
public final class BroadcastReceiverTracker {
    public static final Map<Object, JSONObject> activeReceivers = new ConcurrentHashMap<>();
}
