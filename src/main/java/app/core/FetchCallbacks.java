package app.core;

/**
 * The scheduler's link back to the streaming fetcher whose queued fetches it starts.
 */
public final class FetchCallbacks {
    public final StreamingNetworkFetcher fetcher;

    public FetchCallbacks(StreamingNetworkFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
