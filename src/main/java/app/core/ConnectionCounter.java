/*
 * Counts down pending connection results and records each one. When the count reaches zero, it
 * reports failure if any result had a nonzero A01, and completion otherwise.
 */
package app.core;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;

public final class ConnectionCounter
{
    private int pendingCount;
    private boolean hasFailure;

    public final void onConnectionResult(ConnectionKey2 key, ConnectionResult result)
    {
        // The result map and the callback hub are null constants here
        ((Map) null).put(key, result);
        pendingCount--;
        // One nonzero result is enough to make the whole batch fail.
        if (result.A01 != 0)
        {
            hasFailure = true;
        }
        if (pendingCount == 0)
        {
            if (hasFailure)
            {
                ((CallbackHub) null).fail(new ConnectionError());
                return;
            }
            ((CallbackHub) null).complete();
        }
    }
}
