/*
 * Combines lifecycle, state and visibility callbacks with result, payload, phase and finish
 * notifications.
 */
package app.core;

public interface FullSink extends LifecycleSink, StateSink, VisibilitySink {
    void onResult(Integer result);

    void onPayload(int to, boolean silent, String tag, int timestamp, byte[] value1);

    void onPhase(Integer value);

    void onFinish();
}
