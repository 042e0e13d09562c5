package app.core;

/**
 * The advertising id and the tracking status (Constants.UNKNOWN, OPT_IN or OPT_OUT) read with it.
 */
public final class AdvertisingIdResult {
    public final String advertisingId;
    public final Integer trackingStatus;

    public AdvertisingIdResult(String advertisingId, Integer trackingStatus) {
        this.advertisingId = advertisingId;
        this.trackingStatus = trackingStatus;
    }
}
