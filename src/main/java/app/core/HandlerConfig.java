package app.core;

/**
 * The socket handler settings a SequentialConnector is made with; the defaults
 * (SequentialConnector.DEFAULT_HANDLER_CONFIG) leave the sockets as the socket factory opens them.
 */
public final class HandlerConfig {
}
