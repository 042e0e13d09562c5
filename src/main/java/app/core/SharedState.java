package app.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The last download event of each module in this process, keyed by hashed module name. A module
 * whose last event is START is being downloaded.
 */
public final class SharedState {
    private static final SharedState INSTANCE = new SharedState();
    private final ConcurrentHashMap<Integer, Integer> lastEvents = new ConcurrentHashMap<>();

    public static SharedState get() {
        return INSTANCE;
    }

    public static SharedState getInstance() {
        return INSTANCE;
    }

    public void log(int moduleHash, Integer event) {
        lastEvents.put(moduleHash, event);
    }

    /**
     * True while the module's download is in progress.
     */
    public boolean lookup(int moduleHash) {
        return Constants.START.equals(lastEvents.get(moduleHash));
    }
}
