package app.core;

/**
 * Runs image fetches through the producer sequences of the pipeline.
 */
public final class ImagePipe {
    public final ProducerSequences sequences;

    public ImagePipe(ProducerSequences sequences) {
        this.sequences = sequences;
    }

    /**
     * Starts the producer for the request; it goes no further than the higher of the request's
     * lowest level and the one given. The returned source gets the bytes.
     */
    public static ResultSource submitFetch(ImagePipe pipe, ImageProducer producer, RequestContext request, FetchLevel level,
            CallerContext callerContext, Object requestListener, Object uiComponentId) {
        FetchLevel lowest = request.lowestLevel.value > level.value ? request.lowestLevel : level;
        SimpleResultSource source = new SimpleResultSource();
        producer.produce(request, lowest, source);
        return source;
    }

    /**
     * Fetches the request's image in the background, so that it is cached when next asked for; the
     * returned source gets the bytes.
     */
    public ResultSource schedule(RequestContext request, CallerContext callerContext) {
        ImageProducer producer;
        if (request.uriType == 0) {
            producer = ProducerSequences.createRemoteSequence(sequences);
        } else if (request.uriType == 4) {
            ProducerBuilder builder = sequences.producerBuilder;
            producer = new CachingProducer(new AssetFetchProducer(builder.localReadExecutor, builder.resources), sequences.cachePolicy);
        } else {
            producer = ProducerSequences.createLocalSequence(sequences);
        }
        return submitFetch(this, producer, request, FetchLevel.FULL_FETCH, callerContext, null, null);
    }
}
