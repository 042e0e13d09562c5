/*
 * Clears a gateway connector's connection-state timestamp to zero and resets the request and
 * response sequence counters of its incoming queue.
 */
package app.core;

public final class ConnectorResetTask implements Runnable {
    public final AbstractTcpGateway connector;

    public static final String __redex_internal_original_name = "ultra.lite.mod.net.AbstractGatewayConnector$1";

    public ConnectorResetTask(AbstractTcpGateway connector) {
        this.connector = connector;
    }

    @Override
    public final void run() {
        connector.connectionStateTimestamp = 0;
        SeqState seqState = connector.incomingQueue.seqState;
        // Both counters are reset under the shared sequence lock, so any code holding that lock
        // never sees one counter reset without the other.
        synchronized (seqState.lock) {
            seqState.requestSeq.reset();
            seqState.responseSeq.reset();
        }
    }
}
