package core;

import app.core.AnalyticsEvent;

/** The analytics event logged when the system asks the app to trim memory. */
public final class LowMemoryEvent extends AnalyticsEvent {
    public LowMemoryEvent(String name) {
        super(name);
    }
}
