/*
 * Runnable that, if the owning scan operation is still running, clears the operation's pending
 * state and dispatches a scan-result event, all under the operation's monitor.
 */
package app.core;

public final class WifiScanRunnable implements Runnable {
    public static final String __redex_internal_original_name = "com.facebook.wifiscan.WifiScanOperation$2";
    public final ScanOperation owner;

    public WifiScanRunnable(ScanOperation scanOperation) {
        this.owner = scanOperation;
    }

    @Override
    public final void run() {
        ScanOperation scanOperation = this.owner;
        synchronized (scanOperation) {
            // Because running is checked inside the lock, a run that arrives after the operation
            // stops does nothing, and clearing and dispatching cannot interleave with other
            // synchronized operation calls.
            if (scanOperation.running) {
                ScanEvent scanEvent = new ScanEvent(Constants.SCAN_RESULT);
                ScanOperation.clearPending(scanOperation);
                scanOperation.dispatch(scanEvent);
            }
        }
    }
}
