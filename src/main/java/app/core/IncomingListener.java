/*
 * Relays each incoming message to whichever sink is current; the volatile field lets another
 * thread swap it.
 */
package app.core;

/**
 * Passes the gateway's incoming messages to the session's sink.
 */
public final class IncomingListener implements StateSink {
    public final AbstractTcpGateway gateway;
    public volatile StateSink listener;

    public IncomingListener(AbstractTcpGateway gateway, StateSink listener) {
        this.gateway = gateway;
        this.listener = listener;
    }

    @Override
    public final void onState(IncomingMessage message) {
        // The listener must be non-null when a message arrives.
        listener.onState(message);
    }
}
