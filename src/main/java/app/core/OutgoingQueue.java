package app.core;

/**
 * The side of the gateway that incoming messages answer through: the gateway it belongs to.
 */
public final class OutgoingQueue {
    public final ConnectorHolder holder;

    public OutgoingQueue(ConnectorHolder holder) {
        this.holder = holder;
    }
}
