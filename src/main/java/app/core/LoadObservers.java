package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The observers of image loads, and whether loads are observed at all.
 */
public final class LoadObservers {
    public static final List<LoadObserver> observers = new CopyOnWriteArrayList<>();
    public static volatile boolean enabled;

    private LoadObservers() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
