package app.core;

import java.io.IOException;

/**
 * The record of one disk cache operation: the key it was for and the IOException that ended it,
 * if any. Finished records are cleared and kept, up to five, for the next begin.
 */
public final class CacheTrace {
    private static final int MAX_RECYCLED = 5;
    private static final Object poolLock = new Object();
    private static CacheTrace firstRecycled;
    private static int recycledCount;

    public CacheEvent key;
    public IOException exception;
    private CacheTrace nextRecycled;

    private CacheTrace() {
    }

    public static CacheTrace begin() {
        synchronized (poolLock) {
            CacheTrace trace = firstRecycled;
            if (trace == null) {
                return new CacheTrace();
            }
            firstRecycled = trace.nextRecycled;
            trace.nextRecycled = null;
            recycledCount--;
            return trace;
        }
    }

    public void finish() {
        key = null;
        exception = null;
        synchronized (poolLock) {
            if (recycledCount < MAX_RECYCLED) {
                nextRecycled = firstRecycled;
                firstRecycled = this;
                recycledCount++;
            }
        }
    }
}
