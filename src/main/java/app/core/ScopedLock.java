package app.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds a lock from construction to close(), when enabled; a disabled scope takes no lock.
 */
public final class ScopedLock implements AutoCloseable {
    private final ReentrantLock lock;
    private boolean held;

    public ScopedLock(ReentrantLock lock, boolean enabled) {
        this.lock = lock;
        if (enabled) {
            lock.lock();
            held = true;
        }
    }

    @Override
    public void close() {
        if (held) {
            held = false;
            lock.unlock();
        }
    }
}
