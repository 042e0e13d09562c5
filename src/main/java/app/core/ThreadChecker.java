package app.core;

import android.os.Looper;

/** Checks that code meant for the main thread runs there. */
public final class ThreadChecker {
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
