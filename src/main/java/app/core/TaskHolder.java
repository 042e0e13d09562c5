/*
 * A mutable holder for one MediaSessionBase task; the field can be replaced after construction.
 */
package app.core;

public final class TaskHolder {
    public MediaSessionBase task;

    public TaskHolder(MediaSessionBase mediaSessionBase) {
        this.task = mediaSessionBase;
    }
}
