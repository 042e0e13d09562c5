/*
 * Builds a DeviceOwnerState snapshot of the com.facebook.deviceowner package from its PackageInfo,
 * signature version, manifest metadata and device-owner status. It returns null when the package
 * is not installed. Install and delete permissions go into the set only when that package is the
 * device owner and the platform is API 23 or later.
 */
package app.core;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public final class DeviceOwnerInspector {
    public final Context context;
    private final PackageManager packageManager;

    public DeviceOwnerInspector(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    public final DeviceOwnerState getDeviceOwnerState() {
        PackageInfo packageInfo;
        try {
            // A missing package ends the method with null instead of letting the exception escape.
            packageInfo = packageManager.getPackageInfo("com.facebook.deviceowner", 4288);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        Integer signatureVersion = SignatureHelper.signatureVersion(packageInfo);

        Integer valueOf = Constants.NONE;

        // The API level defaults to 1 when the application info or its metadata bundle is absent,
        // or when the metadata has no such key.
        int i2 = (packageInfo.applicationInfo == null
                || packageInfo.applicationInfo.metaData == null) ? 1
                : packageInfo.applicationInfo.metaData.getInt("com.facebook.system.api.level", 1);

        DevicePolicyManager devicePolicyManager =
                (DevicePolicyManager) context.getSystemService(
                        Context.DEVICE_POLICY_SERVICE);

        int i4 = devicePolicyManager != null
                && devicePolicyManager.isDeviceOwnerApp(
                "com.facebook.deviceowner") ? 1 : 0;
        int i5 = Build.VERSION.SDK_INT < 23 ? 0 : 1;
        Set<PackagePermission> createHashSet = new HashSet<>();
        // Both device ownership and SDK 23 or later are needed; otherwise the permission set is
        // passed on empty, never null.
        if (i4 != 0 && i5 != 0) {
            createHashSet.add(PackagePermission.INSTALL);
            createHashSet.add(PackagePermission.DELETE);
        }
        return new DeviceOwnerState(
                packageInfo.applicationInfo.enabled, signatureVersion, valueOf, packageInfo.versionCode, i2,
                createHashSet);
    }
}
