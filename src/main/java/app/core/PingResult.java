package app.core;

/**
 * The outcome of one ping: when it was made and, on success, the response body text as label.
 */
public final class PingResult {
    public final long timestamp = System.currentTimeMillis();
    public String label;
}
