/*
 * Runnable that enters the given poller's lock monitor and releases it at once, so running it
 * blocks until any thread holding that lock lets go.
 */
package app.core;

public final class DetectorLockRunnable implements Runnable {

    public static final String __redex_internal_original_name = "com.facebook.acra.anr.sigquit.detector.SigquitBasedANRDetector$1";
    public final AbstractPoller detector;

    public DetectorLockRunnable(AbstractPoller detector) {
        this.detector = detector;
    }

    // Waits until the detector's lock is free, then returns.
    @Override
    public final void run() {
        Object lockObject = detector.lock;
        synchronized (lockObject) {
            return;
        }
    }
}
