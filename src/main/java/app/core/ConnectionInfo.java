package app.core;

/**
 * A measured state of the connection: its quality and bandwidth estimate (null when none).
 */
public final class ConnectionInfo {
    public final ConnectionQuality quality;
    public final BandwidthEstimate bandwidth;

    public ConnectionInfo(ConnectionQuality quality, BandwidthEstimate bandwidth) {
        this.quality = quality;
        this.bandwidth = bandwidth;
    }
}
