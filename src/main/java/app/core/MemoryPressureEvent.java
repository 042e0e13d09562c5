package app.core;

/** A request to free memory: the share of its cache a holder should drop, and how hard. */
public final class MemoryPressureEvent {
    public final double trimRatio;
    public final Integer level;

    public MemoryPressureEvent(double trimRatio, Integer level) {
        this.trimRatio = trimRatio;
        this.level = level;
    }
}
