/*
 * Wraps one CountDownLatch in a final field so it can be passed around as one object.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

public final class LatchHolder {

    public final CountDownLatch latch;

    public LatchHolder(CountDownLatch latch) {
        this.latch = latch;
    }

}
