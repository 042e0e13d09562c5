/*
 * Holds one PackageManager reference, fixed at construction, for callers that need it.
 */
package app.core;

import android.content.pm.PackageManager;

public final class PackageManagerProvider {
    public final PackageManager packageManager;

    public PackageManagerProvider(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
