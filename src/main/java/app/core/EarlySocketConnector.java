/*
 * Makes a connection from a socket that was started ahead of time, then from fresh sockets. The
 * pending task lives in an AtomicReference, so at most one connect call can claim it, even across
 * threads. Every other call opens a new socket for the route's address.
 */
package app.core;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * EarlySocketConnector 优先使用提前建立的 socket 连接；提前连接已被取走时直接建立新连接。
 */
public final class EarlySocketConnector extends SocketConnectorBase {
    public AtomicReference<FutureTask> pendingSocket;
    public final LiteSocketFactory connector;
    public final AnalyticsLogger connectionParams;

    public EarlySocketConnector(LiteSocketFactory connector, Executor executor, FutureTask pendingSocket, AnalyticsLogger connectionParams) {
        super(connector, executor, SocketConnectorBase.DEFAULT_OPTIONS);
        this.pendingSocket = new AtomicReference<>(pendingSocket);
        this.connector = connector;
        this.connectionParams = connectionParams;
    }

    @Override
    public final ComputedResult connect(Route entry) throws IOException {
        // The slot is cleared before the task is used, so an early socket that timed out is never
        // offered to later calls.
        FutureTask pendingTask = this.pendingSocket.getAndSet(null);
        if (pendingTask != null) {
            try {
                return this.connector.createSocketFromEarly(pendingTask, this.connectionParams);
            } catch (TimeoutException e) {
                Log.e("ConcurrentEarlySocketConnector", "EarlySocket timed out.", e);
                SoftErrorReporter.instance.reportCounter((short) 3, (short) 610);
            }
        } else {
            ComputedResult socket = this.connector.createSocket(entry.address);
            ResolvedAddress tigonUri = entry.address;
            // A null socket from the factory yields null; a non-null one is wrapped together with
            // the route's address.
            if (socket != null) {
                return new SocketHandle(socket, tigonUri, false);
            }
        }
        return null;
    }
}
