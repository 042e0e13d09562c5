/*
 * isInstalled asks the package manager for the package's info with no flags and treats
 * NameNotFoundException as not installed.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another package is installed on the device.
 */
public final class PackageChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
