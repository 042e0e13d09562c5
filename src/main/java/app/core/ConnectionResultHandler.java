/*
 * Handles the result of a connect attempt. Given a pending connect, it either gives the key to the
 * gateway's existing connection, or builds a TcpGatewayConnector, wires it into the gateway and
 * the session recorder, and runs the pending callback. It then runs an AsyncSessionTask on the
 * session manager and records the end trace event.
 */
package app.core;

import ultra.lite.mod.net.TcpGatewayConnector;

public final class ConnectionResultHandler implements ResultCallback {
    public final ConnectingTask holder;

    public ConnectionResultHandler(ConnectingTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Object result) {
        PendingConnect pending = (PendingConnect) result;
        holder.session.recorder.record(TraceEvent.CONNECTING_RUNNABLE_ZSM_START);
        // A null result records only the start event and does nothing else.
        if (pending != null) {
            AbstractTcpGateway connection = ((GatewayConnection) Analytics.sessionManager).connection;
            if (connection != null) {
                // A pending connect that is not ready returns here, before the async task runs and
                // without the end event.
                if (!pending.ready) {
                    return;
                }
                // The callback runs only when the connection accepts the key.
                if (connection.tryConnectWith(pending.key)) {
                    pending.callback.run();
                }
            } else {
                GatewayConnection gateway = (GatewayConnection) Analytics.sessionManager;
                ActiveSession session = holder.session;
                ConnectionKey key = pending.key;
                SessionEventDispatcher eventLogger = session.callbacks;
                ThreadScheduler dispatcher = gateway.dispatcher;
                ConnectionFactory streamFactory = Analytics.connectionFactory;
                // getAndSet(null) hands over any early connection once and leaves none for a later
                // connector.
                TcpGatewayConnector connector = new TcpGatewayConnector(eventLogger, ErrorReporter3.DEFAULT, dispatcher, streamFactory, key, FeatureFlags.properties, new TimeoutPolicy(), session.recorder, Analytics.sessionManager.earlyConnection.getAndSet(null));
                gateway.connection = connector;
                AnalyticsLogger analytics = session.recorder;
                analytics.connection = connector;
                analytics.tracker.gateway = connector;
                connector.setIncomingListener(eventLogger);
                gateway.connection = connector;
                pending.callback.run();
                GatewayConnection gateway2 = (GatewayConnection) Analytics.sessionManager;
                gateway2.connection.setFlag(gateway2.started);
            }
            // With the key in place, an idle connection connects.
            new AsyncSessionTask((GatewayConnection) Analytics.sessionManager, false).run();
            holder.session.recorder.record(TraceEvent.CONNECTING_RUNNABLE_ZSM_END);
        }
    }
}
