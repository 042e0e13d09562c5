package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Connection to the advertising id service. The binder arrives in binderQueue; bound marks that it
 * was taken.
 */
public final class AdServiceConnection implements ServiceConnection {
    public boolean bound;
    public final BlockingQueue binderQueue = new LinkedBlockingQueue(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A connection without a binder brings nothing to read.
        if (service == null) {
            return;
        }
        try {
            binderQueue.put(service);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
