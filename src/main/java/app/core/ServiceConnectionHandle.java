package app.core;

import android.net.NetworkInfo;

/**
 * The active network as the platform reports it.
 */
public final class ServiceConnectionHandle {
    public final NetworkInfo connectionInfo;

    public ServiceConnectionHandle(NetworkInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }
}
