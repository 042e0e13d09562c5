package app.core;

/**
 * An analytics event being filled in before it is logged.
 */
public class AnalyticsEventBuilder extends AnalyticsEvent {

    public AnalyticsEventBuilder(String name) {
        super(name);
    }
}
