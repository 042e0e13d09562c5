package app.core;

/**
 * What a perf marker logger reports to: its listeners, the filters that keep unsampled markers
 * tracked, and the per-marker flag bits.
 */
public final class MarkerStore {
    public final MarkerListener[] listeners;
    public final ListenerSet listenerSet;
    public final ListenerSet filterSet;
    public final EmptySampler sampler;
    public final Clock clock;
    public final MarkerFlags flagConfig;

    public MarkerStore(MarkerListener[] listeners, MarkerListener[] filters, EmptySampler sampler,
            Clock clock, MarkerFlags flagConfig) {
        this.listeners = listeners;
        this.listenerSet = new ListenerSet(listeners);
        this.filterSet = new ListenerSet(filters);
        this.sampler = sampler;
        this.clock = clock;
        this.flagConfig = flagConfig;
    }

    /**
     * An unsampled marker is still tracked when a filter wants it.
     */
    public boolean shouldTrack(int markerId) {
        return filterSet.maskFor(markerId) != 0L;
    }

    public void onAnnotated(MarkerRecord record) {
        long mask = listenerSet.maskFor(record.markerId);
        if (mask == 0L || listeners == null) {
            return;
        }
        for (int i = 0; i < listeners.length && i < 64; i++) {
            if ((mask & (1L << i)) != 0L) {
                listeners[i].onAnnotate(record);
            }
        }
    }
}
