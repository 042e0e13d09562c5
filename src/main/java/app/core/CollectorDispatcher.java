package app.core;

import java.util.Map;

/**
 * Fills a snapshot of every stats type from that type's collector.
 */
public final class CollectorDispatcher {
    public final HandlerRegistry registry;

    public CollectorDispatcher(HandlerRegistry registry) {
        this.registry = registry;
    }

    /**
     * True only when every collector filled its part.
     */
    public boolean collect(Snapshot snapshot) {
        HandlerMap map = (HandlerMap) snapshot;
        boolean all = true;
        for (Map.Entry<Class, StatCollector> entry : registry.handlers.entrySet()) {
            Snapshot part = map.get(entry.getKey());
            all &= part != null && entry.getValue().collect(part);
        }
        return all;
    }
}
