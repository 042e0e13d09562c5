package ultra.lite.mod.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ConnectivityListener;
import app.core.ConnectivityMonitor;

/**
 * Tells the registered listeners whether the device has a network after each connectivity
 * change, and keeps the monitor's connected flag.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public static final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    public final ConnectivityMonitor monitor;

    public ConnectivityReceiver(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        monitor.connected = connected;
        for (ConnectivityListener listener : listeners) {
            listener.onConnectivityChanged(connected);
        }
    }
}
