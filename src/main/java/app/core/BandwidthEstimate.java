package app.core;

/**
 * An estimated bandwidth in kbit/s; negative when unknown.
 */
public final class BandwidthEstimate {
    public final int value;

    public BandwidthEstimate(int value) {
        this.value = value;
    }
}
