package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * One wifi scan. While it runs, its receiver hands the scan-results broadcast to the executor,
 * where a ConnectivityTask reads the results, ends the operation and passes them to the listener.
 */
public final class ScanOperation {
    /** Told the results of a finished scan. */
    public interface Listener {
        void onScanResults(List<ScanResult> results);
    }

    public final Context context;
    public final WifiManager wifiManager;
    public final Executor executor;
    public final Listener listener;
    public final ConnectivityReceiver2 receiver = new ConnectivityReceiver2(this);
    public boolean running;

    public ScanOperation(Context context, Executor executor, Listener listener) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.executor = executor;
        this.listener = listener;
    }

    /** Starts a scan unless one is running; false when the scan could not start. */
    public synchronized boolean start() {
        if (running) {
            return true;
        }
        running = true;
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (!wifiManager.startScan()) {
            finish();
            return false;
        }
        return true;
    }

    /** Ends the operation before it hands out an event itself (WifiScanRunnable). */
    public static void clearPending(ScanOperation operation) {
        operation.finish();
    }

    /** Hands out event: for SCAN_RESULT, the scan results the device has now. */
    public void dispatch(ScanEvent event) {
        if (event.type == Constants.SCAN_RESULT) {
            listener.onScanResults(wifiManager.getScanResults());
        }
    }

    /** Ends the operation; results that come later are not passed on. */
    public synchronized void finish() {
        if (running) {
            running = false;
            context.unregisterReceiver(receiver);
        }
    }
}
