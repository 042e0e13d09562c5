/*
 * Adapts a Runnable to ResultCallback. A null result does nothing. Otherwise the action runs
 * first, before the gateway is checked.
 */
package app.core;

public final class RunnableCallback implements ResultCallback {
    public final Runnable action;

    public RunnableCallback(final Runnable action) {
        this.action = action;
    }

    @Override
    public void onResult(final Object result) {
        final PendingConnect pending = (PendingConnect) result;
        if (pending != null) {
            this.action.run();
            final GatewayConnection gateway = (GatewayConnection) Analytics.sessionManager;
            // The disconnect and the pending callback happen only when the gateway holds a
            // connection and the pending entry is ready.
            if (gateway.connection != null && pending.ready) {
                gateway.connection.disconnectWith(pending.key);
                // The callback runs only after disconnectWith returns without throwing.
                pending.callback.run();
            }
        }
    }
}
