/*
 * Broadcast receiver that hands a ConnectivityTask to its ScanOperation's executor for each
 * broadcast, so the work runs off the onReceive thread.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver2 extends BroadcastReceiver {
    public final ScanOperation owner;

    public ConnectivityReceiver2(ScanOperation scanOperation) {
        this.owner = scanOperation;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The sticky broadcast that is replayed at registration is ignored, so only broadcasts
        // that arrive later start a task.
        if (isInitialStickyBroadcast()) {
            return;
        }
        this.owner.executor.execute(new ConnectivityTask(this));
    }
}
