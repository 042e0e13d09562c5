package app.core;

/**
 * Ends a sequence that gives the encoded bytes as they are, without decoding them.
 */
public final class EncodedOnlyProducer implements ImageProducer {
    public final ImageProducer next;

    public EncodedOnlyProducer(ImageProducer next) {
        this.next = next;
    }

    @Override
    public void produce(RequestContext request, FetchLevel lowestLevel, ResultSource result) {
        next.produce(request, lowestLevel, result);
    }
}
