/*
 * Changes the priority of the runtime's finalizer daemon thread, which it finds by reflection
 * through java.lang.Daemons$FinalizerDaemon. The constructor only sets the workaround and feature
 * flags from the SDK level. setFinalizerPriority does the work and keeps the result of its lookup
 * in the instance, so one instance should be reused across calls. The first lookup that succeeds
 * also records the thread's starting priority, and later out-of-range requests restore that
 * priority.
 */
package app.core;

import android.os.Build;

import java.lang.reflect.Field;

public final class FinalizerPriority {

    public static final Runnable noOpTask = new NoOpRunnable();

    private Thread finalizerThread;
    /**
     * Set once a lookup fails, so every later call returns at once without trying reflection
     * again.
     */
    private boolean finalizerUnavailable;

    public int originalPriority;
    public boolean useWorkaround;
    public boolean flagEnabled;

    public FinalizerPriority() {
        // Above SDK 26 useWorkaround stays false whatever the flags say; at 26 or below, a flag
        // can still switch it off.
        useWorkaround = Build.VERSION.SDK_INT <= 26;

        if (AndroidVersionCheck.isSupported()) {
            flagEnabled = FeatureFlags.getBoolean(1441, false);
            if (!useWorkaround) {
                return;
            }
            useWorkaround = !FeatureFlags.getBoolean(1460, false);
        } else {
            flagEnabled = FeatureFlags.getBoolean(1442, false);
            if (!useWorkaround) {
                return;
            }
            useWorkaround = !FeatureFlags.getBoolean(1461, false);
        }
    }

    public static void setFinalizerPriority(FinalizerPriority finalizer, Integer newPriority) {

        if (!finalizer.finalizerUnavailable) {
            if (finalizer.finalizerThread == null) {
                Thread thread = null;
                Field threadField;
                try {
                    Class<?> finalizerClass = Class.forName("java.lang.Daemons$FinalizerDaemon");
                    Field instanceField = finalizerClass.getDeclaredField("INSTANCE");
                    instanceField.setAccessible(true);
                    Object instance = instanceField.get(null);
                    threadField = finalizerClass.getSuperclass().getDeclaredField("thread");
                    threadField.setAccessible(true);
                    Thread daemonThread = (Thread) threadField.get(instance);
                    threadField.setAccessible(false);
                    instanceField.setAccessible(false);
                    thread = daemonThread;
                } catch (Exception e) {
                    // finalizer daemon not reachable; the thread stays null
                }

                finalizer.finalizerThread = thread;

                if (thread == null) {

                    finalizer.finalizerUnavailable = true;
                    return;
                }

                // Captured only on the first successful lookup, before any change is made, so it
                // holds the priority to return to.
                finalizer.originalPriority = thread.getPriority();
            }

            // Unboxing makes a null newPriority throw NullPointerException. Thread priorities run
            // from 1 to 10, so 0 or 11 becomes originalPriority while 7 is applied as is.
            int priority = newPriority;

            // out-of-range values restore the original priority
            if (priority < 1 || priority > 10) {
                priority = finalizer.originalPriority;
            }

            finalizer.finalizerThread.setPriority(priority);
        }
    }
}
