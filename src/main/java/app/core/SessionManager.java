package app.core;

import java.util.concurrent.atomic.AtomicReference;

import core.ConnectionLane;
import core.ConnectionSession;

/**
 * Owns the gateway session: the session bound to its lane, the login message base, the early
 * connection handed over from start, and whether the connection was started.
 */
public abstract class SessionManager {
    public ConnectionSession session;
    public ConnectionLane sessionLane;
    public volatile boolean started;
    public BuildFlags loginState;
    public final AtomicReference<EarlyConnectionHolder> earlyConnection = new AtomicReference<>();

    /** The session path runs once a session manager is published. */
    public static boolean isEnabled() {
        return Analytics.sessionManager != null;
    }

    public synchronized void reset() {
        session = null;
        sessionLane = null;
        started = false;
    }

    public synchronized ConnectionLane bind(ConnectionSession connectionSession, ConnectionLane lane) {
        session = connectionSession;
        return lane;
    }

    public void connect() {
        started = true;
        onStart();
    }

    public abstract void onStart();

    /** Whether the gateway connection is connected or connecting. */
    public abstract boolean isActive();
}
