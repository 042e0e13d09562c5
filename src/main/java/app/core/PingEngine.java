package app.core;

/**
 * The trace of a session's connection; its details are marked dirty when the perf state changes
 * so they are sent again.
 */
public final class PingEngine {
    public final Details details = new Details();

    /** What the connection trace last sent. */
    public static final class Details {
        public volatile boolean dirty;
        /** The connecting thread took over the early connection. */
        public volatile boolean earlyConnectionConsumed;
    }
}
