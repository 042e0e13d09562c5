/*
 * Caches the version code in a static field: the package manager is asked on the first call only,
 * and every later call returns the cached value.
 */
package core;

import android.content.Context;
import android.content.pm.PackageManager;

import app.core.AppContextHolder;

/**
 * The installed version code of this app, read once from the package manager.
 */
public final class VersionCodeProvider {
    /**
     * -1 marks "not read yet".
     */
    private static int versionCode = -1;

    public static synchronized int getVersionCode() {
        if (versionCode < 0) {
            Context context = AppContextHolder.get();
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // The cache keeps -1 on this path, so the next call asks the package manager
                // again.
                throw new IllegalStateException(e);
            }
        }
        return versionCode;
    }
}
