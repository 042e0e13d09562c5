/*
 * Exposes a shared NullSink instance as a TransformEntry constant.
 */
package app.core;

public final class NullableSink {

    public static final TransformEntry SINK = new NullSink();
}
