package app.core;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Runs on the scan operation's executor after its receiver got a broadcast: if the operation still
 * runs, reads the scan results, ends the operation and passes the results to its listener.
 */
public final class ConnectivityTask implements Runnable {
    public final ConnectivityReceiver2 receiver;

    public ConnectivityTask(ConnectivityReceiver2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        ScanOperation operation = receiver.owner;
        List<ScanResult> results;
        synchronized (operation) {
            if (!operation.running) {
                return;
            }
            results = operation.wifiManager.getScanResults();
            operation.finish();
        }
        operation.listener.onScanResults(results);
    }
}
