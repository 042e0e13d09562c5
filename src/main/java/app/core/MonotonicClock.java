/*
 * Reports the milliseconds elapsed since the singleton was created. It uses System.nanoTime, so
 * the result does not move backwards when the wall clock changes.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class MonotonicClock implements Clock3 {
    private final long startNanos;
    public static final MonotonicClock INSTANCE = new MonotonicClock();

    private MonotonicClock() {
        startNanos = System.nanoTime();
    }

    @Override
    public final long now() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
    }
}
