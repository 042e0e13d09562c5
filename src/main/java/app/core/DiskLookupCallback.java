package app.core;

/**
 * Follows the partial-cache lookup of a streaming fetch: when the "partial-<id>" key is held, it
 * reads the entry (null when not held or unreadable).
 */
public final class DiskLookupCallback implements ContinuationFunction {
    public final StreamingNetworkFetcher fetcher;
    public final long imageId;
    public final StreamingFetchState state;

    public DiskLookupCallback(StreamingNetworkFetcher fetcher, long imageId, StreamingFetchState state) {
        this.fetcher = fetcher;
        this.imageId = imageId;
        this.state = state;
    }

    @Override
    public Object apply(TaskHandle task) {
        if (!Boolean.TRUE.equals(task.getResult())) {
            return null;
        }
        return this.fetcher.diskCache.getSync(StreamingNetworkFetcher.partialKey(this.imageId));
    }
}
