/*
 * Contract for a fetcher: build a per-request state, fetch into a consumer, then report
 * completion, extra statistics and propagation for that state.
 */
package app.core;

import java.util.Map;

public interface NetworkFetcher {
    FetchState createFetchState(ImagePool imagePool, ProducerContext producerContext);

    void fetch(FetchState fetchState, FetchConsumer fetchConsumer);

    Map getExtraMap(FetchState fetchState, int byteSize);

    void onFetchCompletion(FetchState fetchState, int byteSize);

    boolean shouldPropagate(FetchState fetchState);
}
