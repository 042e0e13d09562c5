package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' availability check (outside code no registry serves):
 * 0 (success) when the services package is installed and enabled, 1 (service missing) otherwise,
 * 3 (service disabled) when installed but disabled.
 */
public class GoogleApiAvailability {
    public static final GoogleApiAvailability A00 = new GoogleApiAvailability();

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled ? 0 : 3;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
