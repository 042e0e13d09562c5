/*
 * Single shared holder for a connectivity flag and a broadcast receiver bound to it; the private
 * constructor leaves instance as the only object.
 */
package app.core;

import android.content.BroadcastReceiver;

import ultra.lite.mod.net.ConnectivityReceiver;

public final class ConnectivityMonitor {

    public final BroadcastReceiver receiver = new ConnectivityReceiver(this);
    public static ConnectivityMonitor instance = new ConnectivityMonitor();
    public boolean connected;

    private ConnectivityMonitor() {
    }
}
