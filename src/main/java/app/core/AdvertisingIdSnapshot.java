package app.core;

/**
 * The advertising id just read, the one kept before it ("" when none was kept), and whether the
 * two differ in id or tracking status, which is worth an "ads_tracking_status" event.
 */
public final class AdvertisingIdSnapshot {
    public final AdvertisingIdResult currentResult;
    public final String previousId;
    public final boolean shouldLogEvent;

    public AdvertisingIdSnapshot(AdvertisingIdResult currentResult, String previousId, boolean shouldLogEvent) {
        this.currentResult = currentResult;
        this.previousId = previousId;
        this.shouldLogEvent = shouldLogEvent;
    }
}
