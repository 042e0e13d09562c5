package app.core;

/** The points of the app lifecycle the perf clock can start from, in order. */
public enum LifecycleEvent {
    UNKNOWN(0),
    ON_APP_CREATE(1),
    ON_ACTIVITY_CREATE(2);

    public final int order;

    LifecycleEvent(int order) {
        this.order = order;
    }
}
