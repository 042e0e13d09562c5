package app.core;

import android.os.Build;

import ultra.lite.mod.testing.TestRun;

/** Whether the platform supports module prefetch, and whether a test run overrides the check. */
public final class VersionGate {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isOverridden() {
        return TestRun.isEndToEndOrPerfTest();
    }
}
