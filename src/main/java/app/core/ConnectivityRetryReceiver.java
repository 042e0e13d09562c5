package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Waits, while offline, for the network to come back, then asks the instance-id service for a
 * token again with the retry delay it was made with, and stops listening. At most one is
 * registered (receiver).
 */
public final class ConnectivityRetryReceiver extends BroadcastReceiver {
    public static ConnectivityRetryReceiver receiver;
    private final int retryDelay;

    public ConnectivityRetryReceiver(int retryDelay) {
        this.retryDelay = retryDelay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return;
        }
        synchronized (ConnectivityRetryReceiver.class) {
            if (receiver != this) {
                return;
            }
            context.getApplicationContext().unregisterReceiver(this);
            receiver = null;
        }
        InstanceIdEvents.getInstance().dispatch(context, "com.google.firebase.INSTANCE_ID_EVENT",
                new Intent("ACTION_TOKEN_REFRESH_RETRY").putExtra("next_retry_delay_in_seconds", retryDelay));
    }
}
