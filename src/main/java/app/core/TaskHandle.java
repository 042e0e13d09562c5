package app.core;

/** The task a continuation follows. */
public final class TaskHandle {
}
