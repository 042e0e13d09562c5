package app.core;

import android.content.Context;

import ultra.lite.mod.common.AdvertisingIdClient;

/**
 * Reads the advertising id again in the background, keeps it in the settings ("advertising_id",
 * "limit_ad_tracking") and logs the tracking status when it changed (AdvertisingIdRefreshTask).
 * One refresh runs at a time.
 */
public final class AdvertisingIdRefresher {
    public final java.util.concurrent.atomic.AtomicBoolean refreshing = new java.util.concurrent.atomic.AtomicBoolean();

    /** Starts a refresh unless one runs; force logs the status even when unchanged. */
    public void refresh(boolean force) {
        if (refreshing.compareAndSet(false, true)) {
            IoExecutor.INSTANCE.execute(new AdvertisingIdRefreshTask(this, force));
        }
    }

    /**
     * Reads the advertising id and stores it; null when it cannot be read (no Play services, or
     * on the main thread).
     */
    public static AdvertisingIdSnapshot readSnapshot() {
        Context context = AppContextHolder.get();
        AdvertisingIdResult result;
        try {
            result = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (RuntimeException e) {
            Logger2.logError("AdvertisingIdRefresher", e, "Could not read the advertising id");
            return null;
        }
        String previousId = Preferences.getString("advertising_id", "");
        boolean previousLimited = Preferences.getBoolean("limit_ad_tracking");
        boolean limited = result.trackingStatus == Constants.OPT_OUT;
        if (result.advertisingId != null) {
            Preferences.putString("advertising_id", result.advertisingId);
        }
        Preferences.putBoolean("limit_ad_tracking", limited);
        boolean changed = !previousId.equals(result.advertisingId) || previousLimited != limited;
        return new AdvertisingIdSnapshot(result, previousId, changed);
    }
}
