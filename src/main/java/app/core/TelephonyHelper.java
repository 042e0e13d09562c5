/*
 * Holds the application context to reach the telephony system service, lazily creates a
 * SubscriptionInfoCache, and looks up the active SIM subscription for a slot when the API level
 * and permission allow.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

public final class TelephonyHelper {
    public final Context appContext;
    public final TelephonyManager telephonyManager;
    private SubscriptionInfoCache infoCache;

    public TelephonyHelper(Context context) {
        // Keeps the application context rather than the given one, so the helper does not hold on
        // to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.telephonyManager = (TelephonyManager) this.appContext.getSystemService("phone");
    }

    /**
     * Created on the first call and reused after that. There is no locking, so concurrent first
     * calls may each build one.
     */
    public static SubscriptionInfoCache getOrCreateInfoCache(TelephonyHelper helper) {
        if (helper.infoCache == null) {
            helper.infoCache = new SubscriptionInfoCache(helper.appContext);
        }
        return helper.infoCache;
    }

    /**
     * Returns null below API 22, when READ_PHONE_STATE is not granted,
     * or when the slot has no active subscription.
     */
    public static SubscriptionInfo getActiveSubscriptionInfo(TelephonyHelper helper, int slotIndex) {
        if (Build.VERSION.SDK_INT >= 22 && helper.appContext.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            // SubscriptionManager.from is available only from API 22, which is why the version
            // check comes first.
            SubscriptionManager manager = SubscriptionManager.from(helper.appContext);
            if (manager != null) {
                return manager.getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
            }
        }
        return null;
    }

    /**
     * Only null and the exact empty string count as empty; a whitespace-only string returns false.
     */
    public static boolean isNullOrEmpty(String query) {
        return query == null || query.equals("");
    }
}
