package app.core;

/**
 * A request handed on with its producer context and, for some, a listener (else null).
 */
public abstract class BaseProducerRequest {
    public final RequestContext request;
    private final Object producerContext;
    private final Object listener;

    public BaseProducerRequest(RequestContext request, Object producerContext, Object listener) {
        this.request = request;
        this.producerContext = producerContext;
        this.listener = listener;
    }

    public Object getBaseProducerContext() {
        return this.producerContext;
    }

    public Object getBaseListener() {
        return this.listener;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{uri=" + (this.request != null ? this.request.uri : null) + "}";
    }
}
