package app.core;

/** The shared task queue published through Analytics. */
public final class TaskQueue {
}
