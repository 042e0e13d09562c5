package core;

import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Opens the early connection and leaves it where the session will look for it. */
public final class EarlyConnectionRunnable implements Callable<Socket> {
    public final EarlyConnectionTask task;
    public final AtomicReference connection;

    public EarlyConnectionRunnable(EarlyConnectionTask task, AtomicReference connection) {
        this.task = task;
        this.connection = connection;
    }

    @Override
    public Socket call() throws Exception {
        Socket socket = task.connect();
        connection.set(socket);
        return socket;
    }
}
