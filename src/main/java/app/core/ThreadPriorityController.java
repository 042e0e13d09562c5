/*
 * Sets the priority of the thread tracked by a UiThreadManager. When setThreadPriority throws
 * IllegalArgumentException, it posts a ThreadIdUpdateRunnable, carrying a PriorityFallback for the
 * requested value, to the main-thread executor.
 */
package app.core;

public final class ThreadPriorityController {

    private final UiThreadManager thread = new UiThreadManager();

    public final void setThreadPriority(int priority) {
        UiThreadManager uiThreadManager = thread;
        Integer valueOf = priority;
        if (valueOf != null) {
            try {
                android.os.Process.setThreadPriority(uiThreadManager.threadId, valueOf.intValue());
                return;
            } catch (IllegalArgumentException unused) {
                PriorityFallback fallback = new PriorityFallback(uiThreadManager, valueOf);
                MainThreadExecutor.instance.post(
                        new ThreadIdUpdateRunnable(uiThreadManager, fallback));
            }
        }
    }
}
