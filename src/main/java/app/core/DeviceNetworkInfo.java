/*
 * Collects the telephony, connectivity and default locale handles for one context once, at
 * construction; all fields are final, so a later change to the default locale is not reflected
 * here.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class DeviceNetworkInfo {
    public final ConnectivityManager connectivityManager;
    public final Locale locale;
    public final TelephonyHelper telephony;
    public final TelephonyManager telephonyManager;

    private final Context appContext;

    public DeviceNetworkInfo(Context context) {
        // The context is stored exactly as passed, while TelephonyHelper reduces its own copy to
        // the application context.
        this.appContext = context;
        this.locale = Locale.getDefault();
        this.telephonyManager = (TelephonyManager) this.appContext.getSystemService("phone");
        this.connectivityManager = (ConnectivityManager) this.appContext.getSystemService("connectivity");
        this.telephony = new TelephonyHelper(context);
    }
}
