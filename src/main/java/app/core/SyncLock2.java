package app.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock that guards a registry's lists; ScopedLock takes it.
 */
public final class SyncLock2 {
    public final ReentrantLock monitor = new ReentrantLock();
}
