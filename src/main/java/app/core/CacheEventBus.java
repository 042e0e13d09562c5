package app.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Events for the caches that follow the logged-in user. A sticky event stays, by class, for
 * whoever asks later.
 */
public final class CacheEventBus {
    public static final CacheEventBus bus = new CacheEventBus();
    public final List<Object> events = new CopyOnWriteArrayList<>();
    public final Map<Class, Object> sticky = new ConcurrentHashMap<>();

    public void post(Object event) {
        events.add(event);
    }

    public void postSticky(Object event) {
        sticky.put(event.getClass(), event);
        post(event);
    }
}
