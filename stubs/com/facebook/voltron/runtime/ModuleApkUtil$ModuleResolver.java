// Stand-in for com.facebook.voltron.runtime.ModuleApkUtil$ModuleResolver (outside code no registry
// serves): finds the split APK that the installer put a module in, "split_<module>.apk".
package com.facebook.voltron.runtime;

import android.content.Context;

public final class ModuleApkUtil$ModuleResolver {
    /**
     * The path of the module's split APK, or null when the app has no such split.
     */
    public static String getSplitApkLocation(String moduleName, Context context) {
        String[] splits = context.getApplicationInfo().splitSourceDirs;
        if (splits != null) {
            String suffix = "split_" + moduleName + ".apk";
            for (String split : splits) {
                if (split.endsWith(suffix)) {
                    return split;
                }
            }
        }
        return null;
    }
}
