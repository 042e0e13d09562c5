package app.core;

import java.lang.reflect.Method;

/**
 * android.os.Trace.isTagEnabled(long), found by reflection, and the app trace tag it is asked
 * about. available is false when the method cannot be found.
 */
public final class TraceReflection {
    /** Trace.TRACE_TAG_APP. */
    public static final long tagMask = 1L << 12;
    public static final Method method;
    public static final boolean available;

    static {
        Method found = null;
        try {
            found = Class.forName("android.os.Trace").getMethod("isTagEnabled", long.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // left null: tracing stays off
        }
        method = found;
        available = found != null;
    }

    /** The method's result for the given tags, or null when the call fails. */
    public static Object invokeTags(Method m, long tags) {
        try {
            return m.invoke(null, tags);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
