package app.core;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Collects the bytes the app's uid received and sent on every network; false where the device
 * does not count them.
 */
public final class ResponseHandler implements StatCollector {
    public final Context context;

    public ResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean collect(Snapshot into) {
        int uid = context.getApplicationInfo().uid;
        long received = TrafficStats.getUidRxBytes(uid);
        long sent = TrafficStats.getUidTxBytes(uid);
        if (received == TrafficStats.UNSUPPORTED || sent == TrafficStats.UNSUPPORTED) {
            return false;
        }
        into.set("app_rx_bytes", received);
        into.set("app_tx_bytes", sent);
        return true;
    }
}
