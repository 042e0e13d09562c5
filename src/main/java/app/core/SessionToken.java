package app.core;

import java.util.Map;

/**
 * What an upload session ended with: the server responses of its parts and its final response.
 */
public final class SessionToken {
    public final Map payloads;
    public final ResponsePayload response;

    public SessionToken(Map payloads, ResponsePayload response) {
        this.payloads = payloads;
        this.response = response;
    }
}
