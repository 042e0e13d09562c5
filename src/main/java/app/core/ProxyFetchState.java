package app.core;

/**
 * The state of a request routed by ProxyNetworkFetcher: the inner fetcher chosen for it, that
 * fetcher's own state, and the decode options (with the remote label) the choice was made on.
 * An image the gateway redirects to a URL is moved over to the delegate with its new options.
 */
public final class ProxyFetchState extends FetchState {
    public FetchState innerState;
    public NetworkFetcher fetcher;
    public DecodeOptions decodeOptions;

    public ProxyFetchState(ImagePool fetchTarget, ProducerContext context, FetchState innerState, NetworkFetcher fetcher, DecodeOptions decodeOptions) {
        super(fetchTarget, context);
        this.innerState = innerState;
        this.fetcher = fetcher;
        this.decodeOptions = decodeOptions;
    }
}
