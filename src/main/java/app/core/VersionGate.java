package app.core;

import android.os.Build;

/**
 * Whether this Android version runs dynamic modules (split APKs and ART, API 21 and up), and
 * whether a test run overrides that check.
 */
public final class VersionGate {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isOverridden() {
        return ServerFlags.testRunActive;
    }
}
