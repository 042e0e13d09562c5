package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Whether Google Play services is installed and enabled on the device.
 */
public final class PlayServicesChecker {
    private static final String PACKAGE = "com.google.android.gms";

    public static boolean isAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PACKAGE, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The availability status code of Play services (0 available; see GoogleApiAvailability). */
    public static int getStatus(Context context) {
        return com.google.android.gms.common.GoogleApiAvailability.A00.isGooglePlayServicesAvailable(context);
    }
}
