package core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The package manager and this app's info, read together. */
public final class PackageInfoHelper {
    public final PackageManager packageManager;
    public final ApplicationInfo applicationInfo;

    public PackageInfoHelper(PackageManager packageManager, ApplicationInfo applicationInfo) {
        this.packageManager = packageManager;
        this.applicationInfo = applicationInfo;
    }
}
