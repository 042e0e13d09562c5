/*
 * Looks up this app's own PackageInfo through the wrapped Context, turning every failure into a
 * logged null.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class MetaInfReader {

    public final Context context;

    public MetaInfReader(Context context) {
        this.context = context;
    }

    /**
     * Returns null in two cases, a null package name (warned) or a NameNotFoundException (logged
     * as an error), so callers must handle null instead of catching.
     */
    public static PackageInfo getPackageInfo2(MetaInfReader reader) {
        if (reader.context.getPackageName() == null) {
            Logger.warn("MetaInfReaderBase", "Package Name is null");
            return null;
        }

        try {
            // Flags 0 asks for the basic package fields only, without activities, services or
            // signatures.
            return reader.context.getPackageManager()
                    .getPackageInfo(reader.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("MetaInfReaderBase",
                    e, "PackageManager couldn't fetch info");
            return null;
        }
    }
}
