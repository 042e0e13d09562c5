/*
 * Keeps a PackageManager instance passed in at construction, exposed as a public final field.
 */
package app.core;

import android.content.pm.PackageManager;

public final class PackageManagerReader {
    public final PackageManager packageManager;

    public PackageManagerReader(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
