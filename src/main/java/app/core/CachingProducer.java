package app.core;

/**
 * Gives the cached bytes of the request's uri; on a miss it asks the next producer, unless the
 * request of a network uri must stop at the memory caches (no bytes then), and keeps what it gets.
 */
public final class CachingProducer implements ImageProducer {
    public final ImageProducer next;
    public final CachePolicy cachePolicy;

    public CachingProducer(ImageProducer next, CachePolicy cachePolicy) {
        this.next = next;
        this.cachePolicy = cachePolicy;
    }

    @Override
    public void produce(RequestContext request, FetchLevel lowestLevel, ResultSource result) {
        byte[] cached = cachePolicy.get(request.uri);
        if (cached != null) {
            result.setResult(cached);
            return;
        }
        if (lowestLevel.value > FetchLevel.DISK_CACHE.value && request.uriType == 0) {
            result.setResult(null);
            return;
        }
        SimpleResultSource fetched = new SimpleResultSource();
        fetched.subscribe(new ResultSource.Subscriber() {
            @Override
            public void onNewResult(ResultSource source) {
                byte[] bytes = source.getResult();
                if (bytes != null) {
                    cachePolicy.put(request.uri, bytes);
                }
                result.setResult(bytes);
            }

            @Override
            public void onFailure(ResultSource source) {
                result.setFailure(source.getFailure());
            }
        }, new DirectExecutor());
        next.produce(request, lowestLevel, fetched);
    }
}
