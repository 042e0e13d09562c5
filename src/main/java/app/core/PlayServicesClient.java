/*
 * Contract for a client that connects and disconnects, adds and removes API requests, and receives
 * connected, suspended and failed callbacks.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface PlayServicesClient {
    ApiRequest addRequest(ApiRequest apiRequest);

    void connect();

    void disconnect();

    boolean isConnected();

    void onConnected(Bundle bundle);

    void onConnectionFailed(ConnectionResult connectionResult, ConnectionEndpoint connectionEndpoint, boolean z);

    void onConnectionSuspended(int i);

    ApiRequest removeRequest(ApiRequest apiRequest);
}
