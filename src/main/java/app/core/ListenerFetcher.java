/*
 * Base for fetchers that report each finished fetch to every registered ProducerListener, passing
 * the request, caller context, byte count, prefetch flag and whether cancellation was requested.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public abstract class ListenerFetcher extends BaseNetworkFetcher {
    public List listeners = Collections.emptyList();

    public final void notifyListeners(FetchState state, int byteSize, boolean wasCancellationRequested) {
        for (ProducerListener listener : (List<ProducerListener>) this.listeners) {
            ProducerContext context = state.context;
            listener.onFetchResult(context.request, context.callerContext, byteSize, context.isPrefetch(), wasCancellationRequested);
        }
    }
}
