package core;

import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.core.ComputedResult;
import app.core.LiteSocketFactoryImpl;
import app.core.ResolvedAddress;
import app.core.SocketConnection;
import app.core.TcpConnection;

/**
 * Opens the early connection for the session's ConnectingThread to take over, and leaves the
 * address it reached where the session will look for it. The socket goes over TLS when the
 * socket factory's rule (LiteSocketFactoryImpl.shouldUseSsl) asks for it.
 */
public final class EarlyConnectionRunnable implements Callable<TcpConnection> {
    public final EarlyConnectionTask task;
    public final AtomicReference connection;

    public EarlyConnectionRunnable(EarlyConnectionTask task, AtomicReference connection) {
        this.task = task;
        this.connection = connection;
    }

    @Override
    public TcpConnection call() throws Exception {
        Socket socket = task.connect();
        ResolvedAddress address = new ResolvedAddress(task.target, socket.getInetAddress());
        connection.set(address);
        ComputedResult opened = LiteSocketFactoryImpl.shouldUseSsl(address)
                ? ((LiteSocketFactoryImpl) task.params.socketFactory).buildSslSocket(address, socket)
                : new SocketConnection(task.target.host, socket);
        return TcpConnection.create(opened, task.target.host);
    }
}
