package app.core;

/** Makes the gateway's connections; published through Analytics. */
public final class ConnectionFactory {
}
