package app.core;

/** The moments an early socket records, as System.nanoTime values. */
public enum TimingKey {
    REFERENCE_TIME,
    TIME_TO_PARAMS,
    TIME_TO_GET_SOCKET_COUNT,
    TIME_TO_MAGIC_ENABLED,
    TIME_TO_SOCKET_CONNECTED
}
