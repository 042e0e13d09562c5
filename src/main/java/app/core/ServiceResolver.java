package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the Google Play services package that hands out instance-id tokens (it serves the c2dm
 * REGISTER intent); null on a device without it.
 */
public final class ServiceResolver {
    public static String resolve(Context context) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent("com.google.android.c2dm.intent.REGISTER"), 0);
        for (ResolveInfo info : services) {
            if ("com.google.android.gms".equals(info.serviceInfo.packageName)) {
                return info.serviceInfo.packageName;
            }
        }
        return null;
    }
}
