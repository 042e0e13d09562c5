package app.core;

/**
 * Ties a streaming fetch to its producer context: a cancellation stops the fetch (its timer, its
 * further starts), a new priority moves its queued parts.
 */
public final class ProducerCancelListener implements ProducerCallbacks {
    public final StreamingNetworkFetcher fetcher;
    public final StreamingFetchState state;

    public ProducerCancelListener(StreamingNetworkFetcher fetcher, StreamingFetchState state) {
        this.fetcher = fetcher;
        this.state = state;
    }

    @Override
    public void onCancellationRequested() {
        StreamingNetworkFetcher.cancelTimeout(this.state);
    }

    @Override
    public void onPriorityChanged() {
        this.fetcher.fetchScheduler.updatePriority(this.state, this.state.context.priority());
    }
}
