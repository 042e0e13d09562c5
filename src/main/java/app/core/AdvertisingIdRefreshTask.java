/*
 * Reads the current advertising ID snapshot and logs an "ads_tracking_status" analytics event when
 * the snapshot asks for it or when the task is forced. The event carries the current ID, a
 * tracking flag for the opt-in and opt-out statuses, and the previous ID when it differs from the
 * current one. The refresher's refreshing flag is reset in a finally block.
 */
package app.core;

public final class AdvertisingIdRefreshTask extends NamedRunnable {
    public final boolean force;
    public final AdvertisingIdRefresher refresher;
    
    public AdvertisingIdRefreshTask(AdvertisingIdRefresher refresher, boolean force) {
        super("AdvertisingIdRefresher", "refresh");
        this.refresher = refresher;
        this.force = force;
    }
    
    @Override
    public final void run() {
        try {
            AdvertisingIdSnapshot snapshot = AdvertisingIdRefresher.readSnapshot();
            // A forced run with a null snapshot still logs the event, but with no fields.
            if ((snapshot != null && snapshot.shouldLogEvent) || this.force) {
                AnalyticsEvent eventBuilder = new AnalyticsEventBuilder("ads_tracking_status");
                if (snapshot != null) {
                    AdvertisingIdResult currentResult = snapshot.currentResult;
                    eventBuilder.putString("advertiser_id", currentResult.advertisingId);
                    Integer trackingStatus = currentResult.trackingStatus;
                    if (trackingStatus == Constants.OPT_IN) {
                        eventBuilder.putBoolean("tracking_enabled", true);
                    } else if (trackingStatus == Constants.OPT_OUT) {
                        eventBuilder.putBoolean("tracking_enabled", false);
                    }
                    String previousId = snapshot.previousId;
                    if (!previousId.equals(currentResult.advertisingId)) {
                        eventBuilder.putString("previous_advertiser_id", previousId);
                    }
                }
                Analytics.log(eventBuilder);
            }
        } finally {
            // Runs even when reading the snapshot or logging throws, so the flag is never left set
            // by this task.
            this.refresher.refreshing.set(false);
        }
    }
}
