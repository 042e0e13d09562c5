/*
 * Wraps a socket probe of a host and port as a Callable so it can run on an executor; when
 * submitted there, an IOException from probe surfaces as an ExecutionException from Future.get.
 */
package app.core;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.Callable;

public final class SocketProbeTask implements Callable {
    public final SocketProber prober;
    public final Socket socket;
    public final String host;
    public final int port;

    public SocketProbeTask(SocketProber prober, Socket socket, String host, int port) {
        this.prober = prober;
        this.socket = socket;
        this.host = host;
        this.port = port;
    }

    @Override
    public final Object call() throws IOException {
        return this.prober.probe(this.socket, this.host, this.port);
    }
}
