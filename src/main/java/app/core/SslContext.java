package app.core;

/** Opens the sockets of the gateway. */
public interface SslContext {
}
