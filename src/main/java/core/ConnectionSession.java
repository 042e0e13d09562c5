package core;

/** A session of the gateway connection, bound to a lane by the session manager. */
public final class ConnectionSession {
}
