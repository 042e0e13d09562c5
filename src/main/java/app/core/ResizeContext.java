/*
 * Producer request with no listener, since null goes to the base class. It exposes the base
 * context cast to ProducerContext and appends it to toString.
 */
package app.core;

public final class ResizeContext extends BaseProducerRequest {
    public ResizeContext(RequestContext request, ProducerContext producerContext) {
        super(request, producerContext, null);
    }

    public final ProducerContext getProducerContext() {
        return (ProducerContext) super.getBaseProducerContext();
    }

    @Override
    public final String toString() {
        return super.toString() + " " + ((ProducerContext) super.getBaseProducerContext()).toString();
    }
}
