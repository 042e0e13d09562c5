package app.core;

/**
 * A metrics task's collectors: the ComponentMap of a collector by record type.
 */
public final class Collector {
    public final ComponentMap components;

    public Collector(ComponentMap components) {
        this.components = components;
    }
}
