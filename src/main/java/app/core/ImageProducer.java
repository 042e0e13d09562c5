package app.core;

/**
 * One step of an image fetch: it sets the result (or failure) of the request's encoded bytes,
 * going no further than lowestLevel allows (FULL_FETCH allows the network).
 */
public interface ImageProducer {
    void produce(RequestContext request, FetchLevel lowestLevel, ResultSource result);
}
