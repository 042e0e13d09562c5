/*
 * Writes one entry, "network", into the shared state map: the active network's type name while it
 * is connected, and "none" in every other case.
 */
package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

import app.core.AppContextHolder;

/** The active network's type, or none. */
public final class NetworkStateCollector implements StateCollector {
    @Override
    public void collect(Map<String, String> state) {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both fall through to "none"
        // on the next line.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        state.put("network", info != null && info.isConnected() ? info.getTypeName() : "none");
    }
}
