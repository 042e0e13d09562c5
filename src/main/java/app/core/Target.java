package app.core;

/**
 * A session that is told about connection quality changes.
 */
public final class Target {
    public final MessengerSession sink;

    public Target(MessengerSession sink) {
        this.sink = sink;
    }
}
