package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs the perf events of a session.
 */
public final class AnalyticsLogger {
    /** The trace of the session's connection; perf events are sent only once it is set. */
    public volatile PingEngine connectionTrace;
    /** The events logged so far, oldest first, until the session sends them. */
    public final List<Event> events = new ArrayList<>();

    /**
     * A "perf_state" event of the tracker's state type, whether the app was in the foreground,
     * and the params.
     */
    public void record(Integer type, boolean foreground, long time, Map params) {
        Event event = new Event("perf_state");
        event.time = time;
        Map values = params != null ? new HashMap(params) : new HashMap();
        values.put("type", type);
        values.put("foreground", foreground);
        event.params = values;
        send(event);
    }

    public synchronized void send(Event event) {
        events.add(event);
    }
}
