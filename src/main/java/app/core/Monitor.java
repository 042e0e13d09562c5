package app.core;

/**
 * A monitor of the client whose running state goes into the login capabilities.
 */
public final class Monitor {
    public volatile boolean active;
}
