/*
 * Single shared FullSink whose callbacks all return at once and do nothing. It suits places that
 * need a listener but should ignore pause, resume, state, visibility, phase, payload and result
 * notifications. As an enum constant, INSTANCE is the only instance.
 */
package app.core;

public enum NoOpListener implements FullSink {
    INSTANCE;

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onFlags(boolean z, boolean z2, byte b) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onState(IncomingMessage networkSessionEvent) {
    }

    @Override
    public final void onVisibility(boolean z) {
    }

    @Override
    public final void onPhase(Integer num) {
    }

    @Override
    public final void onPayload(int i, boolean z, String str, int i2, byte[] bArr) {
    }

    @Override
    public final void onResult(Integer num) {
    }
}
