/*
 * Finds the APK file that holds a module: the split APK from the module resolver on API 21 and
 * later, otherwise the base APK.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.facebook.voltron.runtime.ModuleApkUtil$ModuleResolver;

import java.io.File;

/**
 * Get location of module APK
 */
public final class ModuleApkLocator {

    /**
     * Never returns null and does not check that the file exists; it falls back to the base APK
     * path when the split lookup gives null.
     */
    public static File getModuleApk(String moduleName, Context context) {
        String path;
        // Get split APK, if present
        if (Build.VERSION.SDK_INT >= 21) {
            path = ModuleApkUtil$ModuleResolver.getSplitApkLocation(moduleName, context);
        } else {
            path = null;
        }

        // Otherwise get APK path from ApplicationInfo
        if (path == null) {
            path = context.getApplicationInfo().sourceDir;
        }
        return new File(path);
    }

    /**
     * True only on API 21+ when a split path is found and that file exists.
     */
    public static boolean hasSplitApk(String moduleName, Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            String path = ModuleApkUtil$ModuleResolver.getSplitApkLocation(moduleName, context);
            if (path != null) {
                return new File(path).exists();
            }
        }
        return false;
    }
}
