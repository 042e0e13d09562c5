package app.core;

import android.content.Context;

/**
 * The SIM subscription details of the device, kept for the application context they were read
 * with (TelephonyHelper makes it once).
 */
public final class SubscriptionInfoCache {
    public final Context context;

    public SubscriptionInfoCache(Context context) {
        this.context = context;
    }
}
