package app.core;

/**
 * The proxy fetcher a streaming fetcher hands redirected images to (an image part that carries a
 * URL instead of bytes).
 */
public final class ProxyFetcherRef {
    public final ProxyNetworkFetcher proxyFetcher;

    public ProxyFetcherRef(ProxyNetworkFetcher proxyFetcher) {
        this.proxyFetcher = proxyFetcher;
    }
}
