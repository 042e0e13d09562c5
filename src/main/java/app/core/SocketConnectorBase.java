package app.core;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Opens a socket for a route with a socket factory; the executor runs connects that go on
 * concurrently, and the options are flag bits of the connector (DEFAULT_OPTIONS: none).
 */
public abstract class SocketConnectorBase {
    public static final int DEFAULT_OPTIONS = 0;
    public final LiteSocketFactory socketFactory;
    public final Executor executor;
    public final int options;

    public SocketConnectorBase(LiteSocketFactory socketFactory, Executor executor, int options) {
        this.socketFactory = socketFactory;
        this.executor = executor;
        this.options = options;
    }

    /** The connected socket for the route, or null when none could be opened. */
    public abstract ComputedResult connect(Route route) throws IOException;
}
