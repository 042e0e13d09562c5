package app.core;

/**
 * A server response of an upload step: its body text (JSON).
 */
public final class ResponsePayload {
    public final String body;

    public ResponsePayload(String body) {
        this.body = body;
    }
}
