package app.core;

/**
 * Holds one ScheduledTask3 reference, fixed at construction.
 */
public final class TaskWrapper {
    public final ScheduledTask3 task;

    public TaskWrapper(ScheduledTask3 task) {
        this.task = task;
    }
}
