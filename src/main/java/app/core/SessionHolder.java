package app.core;

/** The id the client uses before a session is established. */
public final class SessionHolder {
    public static volatile int preSessionId;
}
