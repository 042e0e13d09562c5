package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A connection to a bound service that keeps the service's binder once connected.
 */
public abstract class TabsServiceConnection implements ServiceConnection {
    public IBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
    }
}
