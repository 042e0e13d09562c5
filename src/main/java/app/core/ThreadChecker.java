package app.core;

import android.os.Looper;

/** Checks that code meant for the main thread runs there. */
public final class ThreadChecker {
    /** Whether the current thread was last marked as the UI thread (true) or a background one. */
    private static final ThreadLocal<Boolean> uiThread = new ThreadLocal<Boolean>();

    public static void markUiThread() {
        uiThread.set(Boolean.TRUE);
    }

    public static void markBackgroundThread() {
        uiThread.set(Boolean.FALSE);
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
