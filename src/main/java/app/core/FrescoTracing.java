/*
 * Optional tracing hooks. Each one does nothing and returns null, or the input runnable, unless a
 * trace delegate has been set. When tracing is also enabled, they open sections named with a
 * "Fresco_" prefix, wrap runnables in a named trace, and close the handles returned earlier.
 */
package app.core;

public final class FrescoTracing {

    public static volatile TraceDelegate tracingEnabled;

    public static Object beginSection(String name) {
        if (tracingEnabled == null || name == null) {
            return null;
        }
        if (TraceSupport.isEnabled()) {
            return CursorHolder.create("Fresco_" + name, 2);
        }
        return null;
    }

    public static Object beginTrace(Object callback) {
        if (tracingEnabled == null || callback == null) {
            return null;
        }
        if (TraceSupport.isEnabled() && callback instanceof CursorPair) {
            CursorPair cb = (CursorPair) callback;
            String label = cb.label;
            // Opens a section on the current thread's cursor holder, using the callback's own
            // label.
            return CursorHolder.current.get().open(cb, label, 1, 2);
        }
        return null;
    }

    public static Runnable wrapWithTrace(Runnable runnable, String name) {
        if (tracingEnabled != null && runnable != null && name != null) {
            return TraceSupport.wrap("Fresco_" + name, runnable, 2);
        }
        return runnable;
    }

    /**
     * Only handles that are CursorPair instances get closed; null or any other object is ignored.
     */
    public static void endTrace(Object traceHandle) {
        if (tracingEnabled != null && traceHandle != null && traceHandle instanceof CursorPair) {
            CursorPair cb = (CursorPair) traceHandle;
            cb.close();
        }
    }
}
