package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes a connection's switch broadcast (BaseConnection.getSwitchAction): the host and analytics
 * endpoint it names become the connection's and are saved, unless the host is not trusted.
 */
public final class SwitchReceiver extends BroadcastReceiver {
    public final BaseConnection connection;

    public SwitchReceiver(BaseConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String host = intent.getStringExtra("host_name_ipv6");
        String endpoint = intent.getStringExtra("analytics_endpoint");
        if (connection.isTrustedHost(host)) {
            connection.hostNameIpv6 = host;
            connection.analyticsEndpoint = endpoint;
            connection.saveLastHost(host, endpoint);
        }
    }
}
