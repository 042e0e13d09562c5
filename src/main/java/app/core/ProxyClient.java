package app.core;

/**
 * A call run on a remote service whose reply, or the status of its failure, ends a task.
 */
public final class ProxyClient extends RemoteResultHandler {
    public final CallbackHub hub;
    public final StatusConverter converter;
    public final RemoteCallService service;

    public ProxyClient(CallbackHub hub, StatusConverter converter, RemoteCallService service) {
        this.hub = hub;
        this.converter = converter;
        this.service = service;
    }
}
