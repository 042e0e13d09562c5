package ultra.lite.mod.net;

import app.core.AbstractTcpGateway;
import app.core.Analytics;
import app.core.AnalyticsLogger;
import app.core.ByteBuilder;
import app.core.ConnectingThread;
import app.core.ConnectionFactory;
import app.core.ConnectionKey;
import app.core.DeflatingStream;
import app.core.EarlyConnectionHolder;
import app.core.ErrorReporter2;
import app.core.GatewayConnection;
import app.core.LevelSink;
import app.core.PropertyReadable;
import app.core.SessionEventDispatcher;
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
    /** The early connection, taken by the first ConnectingThread that runs. */
    public final AtomicReference earlyConnection;
    public int timerId = -1;
    public int timeoutMs = -1;
    public long nextTimeout = Long.MAX_VALUE;
    public long deadline = Long.MAX_VALUE;
    public volatile boolean flag;
    /** The sending thread of the current connection; ConnectingThread sets it. */
    public volatile Thread sendingThread;
    /** The receiving thread of the current connection; ConnectingThread sets it. */
    public volatile Thread receivingThread;
    /** Guards the connecting thread's registration and its connect timeout. */
    public final Object lock = new Object();
    /** The thread opening the connection now, or null. */
    public ConnectingThread connectingThread;
    /** Whether a connection was ever opened; passed to the listener with each failure code. */
    public volatile boolean hasConnected;
    // The sending thread's compression: one deflater kept from message to message until it
    // fails. compressAll compresses every code, not only 1; compressionActive resets the
    // compressor before the next compressed message.
    public ByteBuilder compressedBuffer;
    public DeflatingStream deflaterStream;
    public volatile boolean compressionFailed;
    public volatile boolean compressAll;
    public volatile boolean compressionActive;
    public volatile boolean firstMsgSent;
    /** Whether the sending thread has scheduled the gateway connection's timer (once per connector). */
    public volatile boolean timeoutScheduled;

    public TcpGatewayConnector(SessionEventDispatcher listener, ErrorReporter2 errorReporter, ThreadScheduler scheduler,
            ConnectionFactory connectionFactory, ConnectionKey key, PropertyReadable properties,
            TimeoutPolicy timeoutPolicy, AnalyticsLogger analyticsLogger, EarlyConnectionHolder earlyConnection) {
        super(errorReporter, connectionFactory, listener, scheduler, properties);
        this.connectionKey = new AtomicReference(key);
        this.timeoutPolicy = timeoutPolicy;
        this.analyticsLogger = analyticsLogger;
        this.earlyConnection = new AtomicReference(earlyConnection);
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
        // The session hears of connecting and of connected.
        if (state == 1) {
            listener.onResume();
        } else if (state == 2) {
            listener.onStart();
            // Connected: the keep-alive alarm runs every flag-55 interval (30000 ms by default),
            // the delay of the gateway connection's timer that the sending thread schedules.
            Long interval = backoff.getLong(55);
            ((GatewayConnection) Analytics.sessionManager).keepAlive.start(interval != null ? interval : 30000L);
        }
        return true;
    }

    /** Whether the thread is still the sending thread of the current connection and it is connected. */
    public boolean isRunning(Thread thread) {
        return thread == sendingThread && getConnectionState() == 2;
    }

    /**
     * A write failed on the sending thread: unless that thread was replaced or the connection
     * was already dropped, the connection is dropped and made again.
     */
    public static void handleWriteError(TcpGatewayConnector connector, Thread sender) {
        if (connector.isRunning(sender) && connector.changeConnectionStateTo(3)) {
            connector.reconnect();
        }
    }

    /**
     * Moves to connecting (state 1) and starts a ConnectingThread to open the connection; a
     * connector already connecting, or closed for good, starts none.
     */
    @Override
    public void reconnect() {
        synchronized (lock) {
            if (changeConnectionStateTo(1)) {
                new ConnectingThread(this).start();
            }
        }
    }

    /**
     * Whether the key was changed (tryConnectWith, disconnectWith) since the listener was last
     * told; the first argument of the listener's onFlags. Reading it clears it.
     */
    public static boolean getConnectionId(TcpGatewayConnector connector) {
        return connector.keyChanged.getAndSet(false);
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
