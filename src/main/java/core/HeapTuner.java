package core;

/**
 * Asks the runtime to keep the heap fuller before it grows. A runtime without that call is
 * left as it is.
 */
public final class HeapTuner {
    public static void tune() {
        try {
            Class<?> cls = Class.forName("dalvik.system.VMRuntime");
            Object runtime = cls.getMethod("getRuntime").invoke(null);
            cls.getMethod("setTargetHeapUtilization", float.class).invoke(runtime, 0.75f);
        } catch (Throwable ignored) {
        }
    }
}
