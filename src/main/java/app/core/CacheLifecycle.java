package app.core;

/** A cache that frees memory when asked. */
public interface CacheLifecycle {
    void onMemoryPressure(MemoryPressureEvent event);
}
