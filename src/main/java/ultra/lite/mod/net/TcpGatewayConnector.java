package ultra.lite.mod.net;

import app.core.AbstractTcpGateway;
import app.core.AnalyticsLogger;
import app.core.ConnectionFactory;
import app.core.ConnectionKey;
import app.core.EarlyConnectionHolder;
import app.core.ErrorReporter2;
import app.core.FullSink;
import app.core.LevelSink;
import app.core.PropertyReadable;
import app.core.TcpConnection;
import app.core.ThreadScheduler;
import app.core.TimeoutPolicy;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The TCP gateway of a session: the key it connects to, the open connection, its connection
 * state (0 idle, 1 connecting, 2 connected, 3 disconnected, 5 closed for good) and the read
 * timeout that AbstractTcpGateway.setTimeout schedules.
 */
public final class TcpGatewayConnector extends AbstractTcpGateway implements LevelSink {
    public final AtomicReference activeConnection = new AtomicReference();
    public final AtomicReference connectionKey;
    public final AtomicBoolean keyChanged = new AtomicBoolean();
    public final TimeoutPolicy timeoutPolicy;
    public final AnalyticsLogger analyticsLogger;
    public final EarlyConnectionHolder earlyConnection;
    public int timerId = -1;
    public int timeoutMs = -1;
    public long nextTimeout = Long.MAX_VALUE;
    public long deadline = Long.MAX_VALUE;
    public volatile boolean flag;

    public TcpGatewayConnector(FullSink listener, ErrorReporter2 errorReporter, ThreadScheduler scheduler,
            ConnectionFactory connectionFactory, ConnectionKey key, PropertyReadable properties,
            TimeoutPolicy timeoutPolicy, AnalyticsLogger analyticsLogger, EarlyConnectionHolder earlyConnection) {
        super(errorReporter, connectionFactory, listener, scheduler, properties);
        this.connectionKey = new AtomicReference(key);
        this.timeoutPolicy = timeoutPolicy;
        this.analyticsLogger = analyticsLogger;
        this.earlyConnection = earlyConnection;
    }

    /**
     * Moves to the state and stamps the time; leaving the connected state closes the open
     * connection. State 5 is final. Returns whether the state changed.
     */
    @Override
    public boolean changeConnectionStateTo(int state) {
        synchronized (stateLock) {
            if (connectionState == state || connectionState == 5) {
                return false;
            }
            connectionState = state;
            connectionStateTimestamp = System.currentTimeMillis();
            closing = state == 5;
        }
        if (state == 3 || state == 5) {
            TcpConnection connection = (TcpConnection) activeConnection.getAndSet(null);
            if (connection != null) {
                try {
                    connection.socket.close();
                } catch (IOException e) {
                    clock.report((short) 3, (short) 65, "close: " + e.getMessage());
                }
            }
        }
        return true;
    }

    /** The read timeout fired: if no data came in time, the connection is dropped and made again. */
    @Override
    public void onLevel(int id) {
        synchronized (timeoutRunnable) {
            if (id != timerId) {
                return;
            }
            timerId = -1;
            deadline = Long.MAX_VALUE;
            if (System.currentTimeMillis() < nextTimeout) {
                return;
            }
        }
        if (getConnectionState() == 2) {
            changeConnectionStateTo(3);
            reconnect();
        }
    }
}
