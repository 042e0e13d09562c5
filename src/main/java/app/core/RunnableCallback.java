/*
 * Casts its result to a PendingConnect and, for a non-null one, runs the wrapped action before
 * consulting the global gateway; a null result does nothing.
 */
package app.core;

public final class RunnableCallback implements Callback2 {
    public final Runnable action;

    public RunnableCallback(final Runnable action) {
        this.action = action;
    }

    @Override
    public void onResult(final Object result) {
        final PendingConnect pending = (PendingConnect) result;
        if (pending != null) {
            this.action.run();
            final GatewayConnection gateway = AppGlobals.gateway;
            if (gateway.connection == null || pending.forced) {
                gateway.connection.deliver(pending.payload);
                pending.onComplete.run();
            }
        }
    }
}
