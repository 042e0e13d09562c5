/*
 * Reads installed package versions and clamped free disk space for the diode fields, holding the
 * Context that DiodeDataProvider's getters use.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.DeadObjectException;

import java.io.File;

public final class DiodeDataHelper extends DiodeDataProvider {

    public final Context context;

    public DiodeDataHelper(Context context) {
        this.context = context;
    }

    /**
     * Three outcomes: the version name, an empty string when the package isn't installed, or null
     * when lookup fails or the package manager's process died (DeadObjectException cause). Other
     * runtime errors propagate.
     */
    public static String getVersionName(Context context, String packageName) {
        if (PackageChecker.isInstalled(context, packageName)) {
            try {
                return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException unused) {
                return null;
            } catch (RuntimeException e) {
                if (e.getCause() instanceof DeadObjectException) {
                    return null;
                }
                throw e;
            }
        }

        return "";
    }

    /**
     * Megabytes are clamped to Short.MAX_VALUE, so 40000 becomes 32767, as does the unknown-size
     * sentinel. A missing directory or a runtime error gives -1.
     */
    public static short getFreeSpaceMb(String path) {
        long result = -1;
        File directory = new File(path);
        try {
            if (directory.exists() && directory.isDirectory()) {
                result = Math.min(
                        Analytics.externalStorage.getAvailableMegabytes(path),
                        Short.MAX_VALUE);
            }
        } catch (RuntimeException e) {
            Logger2.logError("DiodeDataHelper", e, "Failed to get free disk space for diode: ");
        }
        return (short) result;
    }
}
