package app.core;

import android.content.Intent;

import com.facebook.oxygen.preloads.sdk.firstparty.managedappcache.IsManagedAppCacheJobService;

/** Handles the intents queued for the managed app cache job. */
public final class DeviceIdleModeListener {
    public static void handleIntent(Intent intent, IsManagedAppCacheJobService service) {
        Logger.log("DeviceIdleModeListener", "Handling %s", intent.getAction());
    }
}
