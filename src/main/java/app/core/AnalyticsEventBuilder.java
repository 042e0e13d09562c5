package app.core;

/**
 * An analytics event being filled in before it is logged.
 */
public class AnalyticsEventBuilder extends AnalyticsEvent {

    public AnalyticsEventBuilder(String name) {
        super(name);
    }

    /** The stream stats event: it carries the params as they are when it is logged. */
    public AnalyticsEventBuilder(AnalyticsParams params) {
        super("stream_stats");
        values.put("params", params);
    }

    /** Adds each param as a value of the event. */
    public void setParams(java.util.Map<String, ?> params) {
        values.putAll(params);
    }
}
