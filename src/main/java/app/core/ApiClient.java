package app.core;

/**
 * A connected Play services client.
 */
public interface ApiClient {
}
