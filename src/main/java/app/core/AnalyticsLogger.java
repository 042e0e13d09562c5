package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs the perf events of a session.
 */
public class AnalyticsLogger {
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

    /** Where this logger keeps its records, and the key it logs them under. */
    public CacheStore store;
    public int instanceKey;
    /** The gateway this session's events go through. */
    public volatile EventSink connection;
    public final Tracker tracker = new Tracker();
    public volatile boolean enabled = true;
    public volatile boolean visible;
    public volatile boolean finished;

    public AnalyticsLogger() {
    }

    public AnalyticsLogger(CacheStore store, int instanceKey) {
        this.store = store;
        this.instanceKey = instanceKey;
    }

    /** Logs the trace event at the current perf-clock time. */
    public void record(TraceEvent event) {
        recordAt(this, event, PerfLogger.elapsedMillis(), null);
    }

    /** Logs the trace event at a given perf-clock time with its params; a null logger logs nothing. */
    public static void recordAt(AnalyticsLogger logger, TraceEvent event, long timeMillis, Map params) {
        if (logger != null) {
            logger.sendNamed(event.name, timeMillis, params);
        }
    }

    /** Logs a named point now; a null logger logs nothing. */
    public static void markEvent(AnalyticsLogger logger, String name) {
        if (logger != null) {
            logger.sendNamed(name, PerfLogger.elapsedMillis(), null);
        }
    }

    private void sendNamed(String name, long timeMillis, Map params) {
        if (!enabled || finished) {
            return;
        }
        Event event = new Event(name);
        event.time = timeMillis;
        event.params = params;
        send(event);
    }

    /** True while the session is still being traced. */
    public boolean checkFlag() {
        return !finished;
    }

    /** Traces again after finish: the gateway starts a new session (onStart, after onStop's finish). */
    public void flush() {
        finished = false;
    }

    /** Ends the trace: later events are not kept and checkFlag is false. */
    public void finish() {
        finished = true;
    }

    /** Whether the app is visible; recorded as a "visibility" event when it changes. */
    public void setVisibility(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            Map params = new HashMap();
            params.put("visible", visible);
            sendNamed("visibility", PerfLogger.elapsedMillis(), params);
        }
    }
}
