package app.core;

import java.util.Map;

/**
 * A perf tracker state change kept until a session and its logger can record it.
 */
public final class PendingEvent {
    public final Integer type;
    public final long time;
    public final Map params;

    public PendingEvent(Integer type, long time, Map params) {
        this.type = type;
        this.time = time;
        this.params = params;
    }
}
