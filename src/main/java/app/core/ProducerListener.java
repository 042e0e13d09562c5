package app.core;

/**
 * Told how each network fetch ended: the request, who asked for it, how many bytes came, whether
 * it was a prefetch and whether it was cancelled.
 */
public interface ProducerListener {
    void onFetchResult(RequestContext request, Object callerContext, int byteSize, boolean isPrefetch, boolean wasCancellationRequested);
}
