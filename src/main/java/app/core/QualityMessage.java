package app.core;

/**
 * A connection quality change to report: the quality and the smoothed bandwidth in kbit/s (-1
 * unknown).
 */
public final class QualityMessage {
    public final ConnectionQuality quality;
    public final int bandwidth;

    public QualityMessage(ConnectionQuality quality, int bandwidth) {
        this.quality = quality;
        this.bandwidth = bandwidth;
    }
}
