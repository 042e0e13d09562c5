package app.core;

import java.util.Map;

/**
 * A perf event as a session's AnalyticsLogger sends it: name, time (perf clock ms) and params.
 */
public final class Event {
    public final String name;
    public long time;
    public Map params;

    public Event(String name) {
        this.name = name;
    }
}
