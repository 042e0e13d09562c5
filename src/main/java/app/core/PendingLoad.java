/*
 * Pairs a connection key with the FutureTask for its load; both fields can be reassigned.
 */
package app.core;

import java.util.concurrent.FutureTask;

public final class PendingLoad {
    public ConnectionKey request;
    public FutureTask future;

    public PendingLoad(ConnectionKey request, FutureTask future) {
        this.request = request;
        this.future = future;
    }
}
