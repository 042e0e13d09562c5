/*
 * Reports whether the package manager names the Play Store package as this app's installer. An
 * unknown (null) installer counts as false.
 */
package app.core;

import android.content.Context;

public final class PlayStoreChecker {
    public static boolean isInstalledFromPlayStore() {
        Context context = AppContextHolder.get();
        String packageName = context.getPackageName();
        String installerPackage = context.getPackageManager().getInstallerPackageName(packageName);
        if (installerPackage != null) {
            return "com.android.vending".equals(installerPackage);
        }
        return false;
    }
}
