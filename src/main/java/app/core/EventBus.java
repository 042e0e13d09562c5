package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Events of the app start, kept in the order they were posted for whoever reads them later.
 */
public final class EventBus {
    public static final EventBus INSTANCE = new EventBus();
    public static final EventQueue queue = new EventQueue("EventBus");
    public final List<Object> events = new CopyOnWriteArrayList<>();

    public void post(Object event) {
        events.add(event);
    }
}
