package app.core;

/** A socket factory that can also take over the early socket. */
public interface LiteSocketFactory extends SslContext {
}
