package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The connection quality of one source: the smoothed bandwidth, the quality last reported, a
 * candidate quality being counted, the targets told about changes, and lazily read settings.
 */
public final class SourceDescriptor {
    public final int[] settings = new int[6];
    public final List<Target> targets = new CopyOnWriteArrayList<>();
    public final Tracker tracker = new Tracker();
    public Smoother smoother;
    public boolean active;
    public int counter;
    public ConnectionQuality baseline = ConnectionQuality.UNKNOWN_QUALITY;
    public ConnectionQuality quality = ConnectionQuality.UNKNOWN_QUALITY;

    /**
     * The quality class of the smoothed bandwidth in kbit/s: below 50 very poor, below 150 poor,
     * below 550 moderate, below 2000 good, otherwise excellent; unknown without a sample.
     */
    public static ConnectionQuality computeQuality(SourceDescriptor source) {
        Smoother smoother = source.smoother;
        int kbps = smoother == null ? -1 : smoother.value;
        if (kbps < 0) {
            return ConnectionQuality.UNKNOWN_QUALITY;
        }
        if (kbps < 50) {
            return ConnectionQuality.VERY_POOR_QUALITY;
        }
        if (kbps < 150) {
            return ConnectionQuality.POOR_QUALITY;
        }
        if (kbps < 550) {
            return ConnectionQuality.MODERATE_QUALITY;
        }
        if (kbps < 2000) {
            return ConnectionQuality.GOOD_QUALITY;
        }
        return ConnectionQuality.EXCELLENT_QUALITY;
    }
}
