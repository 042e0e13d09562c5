package app.core;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids that only grow, shared by the process: image request timestamps and media upload request
 * ids are drawn from it.
 */
public final class IdGenerator {
    public static final AtomicLong counter = new AtomicLong();

    /** The next id, one more than the last handed out. */
    public static long next() {
        return counter.incrementAndGet();
    }
}
