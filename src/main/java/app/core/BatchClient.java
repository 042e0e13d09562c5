package app.core;

/**
 * A call whose results go to a pending holder's listener.
 */
public final class BatchClient extends RemoteResultHandler {
    public final ListenerHolder3 holder;

    public BatchClient(ListenerHolder3 holder) {
        this.holder = holder;
    }
}
