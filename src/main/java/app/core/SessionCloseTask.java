/*
 * Under the SessionHolder class lock, submits any pending task to the background executor and then
 * clears it, so a task is taken at most once; with nothing pending it does nothing.
 */
package app.core;

public final class SessionCloseTask implements Runnable {
    public final ActiveSession session;

    public static final String __redex_internal_original_name = "ultra.lite.mod.session.ClientSession$7";

    public SessionCloseTask(ActiveSession c) {
        this.session = c;
    }

    @Override
    public final void run() {
        SessionHolder holder = SessionHolder.INSTANCE;
        synchronized (SessionHolder.class) {
            Runnable pendingTask = holder.pendingTask;
            if (pendingTask != null) {
                holder.executorProvider.getBackgroundExecutor().execute(pendingTask);
                // Cleared only after execute returns, so a task whose submission throws stays
                // pending.
                holder.pendingTask = null;
            }
        }
    }
}
