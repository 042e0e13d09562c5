package app.core;

/**
 * Passes the original request's cancellation and priority changes on to the context built for
 * the proxied request.
 */
public final class ProxyStateListener implements ProducerCallbacks {
    public final ProxyNetworkFetcher fetcher;
    public final ProducerContext proxyContext;
    public final ProducerContext originalContext;

    public ProxyStateListener(ProxyNetworkFetcher fetcher, ProducerContext proxyContext, ProducerContext originalContext) {
        this.fetcher = fetcher;
        this.proxyContext = proxyContext;
        this.originalContext = originalContext;
    }

    @Override
    public void onCancellationRequested() {
        this.proxyContext.cancel();
    }

    @Override
    public void onPriorityChanged() {
        this.proxyContext.setPriority(this.originalContext.priority());
    }
}
