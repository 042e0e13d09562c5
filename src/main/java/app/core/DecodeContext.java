/*
 * Producer request that carries a listener. It returns the base class's stored context and
 * listener cast to ProducerContext and ProducerListener, and appends the context to toString.
 */
package app.core;

public final class DecodeContext extends BaseProducerRequest {
    public DecodeContext(RequestContext request, ProducerContext producerContext, ProducerListener listener) {
        super(request, producerContext, listener);
    }

    public final ProducerContext getProducerContext() {
        return (ProducerContext) super.getBaseProducerContext();
    }

    public final ProducerListener getListener() {
        return (ProducerListener) super.getBaseListener();
    }

    @Override
    public final String toString() {
        return super.toString() + " " + ((ProducerContext) super.getBaseProducerContext()).toString();
    }
}
