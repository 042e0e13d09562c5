package app.core;

/** A task that does nothing. */
public final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
