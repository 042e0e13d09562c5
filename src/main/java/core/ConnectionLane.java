package core;

/** The lanes a session can be bound to. */
public enum ConnectionLane {
    PRIMARY
}
