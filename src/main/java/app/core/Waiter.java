package app.core;

import java.util.concurrent.CountDownLatch;

/**
 * Where a synchronous image fetch waits: the fetch sets bytes (null when it failed) and opens the
 * latch.
 */
public final class Waiter {
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile byte[] bytes;
}
