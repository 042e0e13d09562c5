package app.core;

/**
 * The HTTP side of the zero-balance manager's checks.
 */
public final class HttpClient {
}
