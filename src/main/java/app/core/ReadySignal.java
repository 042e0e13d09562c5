/*
 * A value paired with a one-count latch; waiters such as the download queue block on the latch
 * before they read the value.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

public final class ReadySignal {
    public volatile Object value;
    public volatile CountDownLatch latch;

    public ReadySignal() {
        latch = new CountDownLatch(1);
    }
}
