package app.core;

/** Sets the priority from the UI thread itself when it could not be set from outside. */
public final class PriorityFallback implements Runnable {
    public final UiThreadManager manager;
    public final Integer priority;

    public PriorityFallback(UiThreadManager manager, Integer priority) {
        this.manager = manager;
        this.priority = priority;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(priority);
    }
}
