package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Looks up the active network.
 */
public final class ServiceConnectionHelper {

    /**
     * Null when there is no connectivity service or no active network.
     */
    public static ServiceConnectionHandle getHandle(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? null : new ServiceConnectionHandle(info);
    }
}
