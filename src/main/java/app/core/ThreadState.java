package app.core;

/** What one thread keeps for itself. */
public final class ThreadState {
}
