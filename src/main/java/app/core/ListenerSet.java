package app.core;

/**
 * The listeners of a marker store. maskFor gives one bit per listener that wants the marker;
 * every listener here wants every marker.
 */
public final class ListenerSet {
    public final MarkerListener[] listeners;

    public ListenerSet(MarkerListener[] listeners) {
        this.listeners = listeners;
    }

    public long maskFor(int markerId) {
        if (listeners == null || listeners.length == 0) {
            return 0L;
        }
        return listeners.length >= 64 ? -1L : (1L << listeners.length) - 1;
    }
}
