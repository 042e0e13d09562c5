/*
 * Wraps a single PackageManager supplied once through the constructor, with no further behaviour.
 */
package app.core;

import android.content.pm.PackageManager;

public final class PackageManagerWrapper {
    public final PackageManager packageManager;

    public PackageManagerWrapper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
