package app.core;

/**
 * Opens HTTPS connections; PlatformHostnameVerifier checks their hosts for it.
 */
public interface ConnectionProvider {
}
