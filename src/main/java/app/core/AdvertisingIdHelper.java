package app.core;

import android.content.Context;

import ultra.lite.mod.common.AdvertisingIdClient;

/**
 * Reads the advertising id in the background and keeps it, with whether ad tracking is limited,
 * in the settings ("advertising_id", "limit_ad_tracking").
 */
public final class AdvertisingIdHelper {
    public static void refresh() {
        IoExecutor.INSTANCE.execute(() -> {
            Context context = AppContextHolder.get();
            if (context == null) {
                return;
            }
            try {
                AdvertisingIdResult result = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (result.advertisingId != null) {
                    Preferences.putString("advertising_id", result.advertisingId);
                }
                Preferences.putBoolean("limit_ad_tracking", result.trackingStatus == Constants.OPT_OUT);
            } catch (RuntimeException e) {
                Logger2.logError("AdvertisingIdHelper", e, "Could not read the advertising id");
            }
        });
    }
}
