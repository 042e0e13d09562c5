package app.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock that adds up, by its clock, how long acquire waited when the lock was taken.
 */
public final class SampleLock extends ReentrantLock {
    private final Clock clock;
    public volatile long contendedNanos;

    public SampleLock(Clock clock) {
        this.clock = clock;
    }

    public void acquire() {
        if (tryLock()) {
            return;
        }
        long start = clock.nowNanos();
        lock();
        contendedNanos += clock.nowNanos() - start;
    }
}
