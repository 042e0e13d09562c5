package app.core;

import android.os.Build;
import android.os.Trace;

/**
 * Platform tracing: whether a trace is being recorded, and runnables that run inside a section.
 */
public final class TraceSupport {
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }

    public static boolean isTracing() {
        return isEnabled();
    }

    public static Runnable wrap(String name, Runnable runnable, int kind) {
        return () -> {
            Trace.beginSection(name);
            try {
                runnable.run();
            } finally {
                Trace.endSection();
            }
        };
    }
}
