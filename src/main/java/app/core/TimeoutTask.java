package app.core;

import java.util.concurrent.TimeoutException;

/**
 * Runs when a streaming fetch got no data for its timeout: frees the fetch's slot in the scheduler
 * and fails the fetch with TIMEOUT. A fetch that completed meanwhile is left alone.
 */
public final class TimeoutTask implements Runnable {
    public final StreamingNetworkFetcher fetcher;
    public final StreamingFetchState state;

    public TimeoutTask(StreamingNetworkFetcher fetcher, StreamingFetchState state) {
        this.fetcher = fetcher;
        this.state = state;
    }

    @Override
    public void run() {
        if (this.state.isComplete()) {
            return;
        }
        try {
            FetchScheduler.removeAndProcess(this.fetcher.fetchScheduler, ImageStore.parseId(this.state.context.request.uri));
        } catch (RuntimeException e) {
            // A URI without an id never got a slot.
        }
        StreamingNetworkFetcher.failFetch(this.fetcher, this.state, new TimeoutException("No image data for " + this.state.timeoutMs + " ms"), FetchEndReason.TIMEOUT);
    }
}
