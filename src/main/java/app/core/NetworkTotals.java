package app.core;

/**
 * Bytes sent and received on one network type, split into foreground and background use.
 */
public final class NetworkTotals {
    public final long foreground;
    public final long background;

    public NetworkTotals(long foreground, long background) {
        this.foreground = foreground;
        this.background = background;
    }
}
