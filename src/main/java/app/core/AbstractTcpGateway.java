/*
 * Holds the shared state of a TCP gateway connection and routes events into its send queue. The
 * constructor wires the queues together: the incoming and send queues share one SeqState, and the
 * incoming queue also holds the outgoing queue. onEvent, onEventWithCallback and onEvents all go
 * through sendMessage into sendQueue, and the sending side drains that queue with pollOutgoing.
 * Several methods cast this to TcpGatewayConnector and use its fields, so they throw
 * ClassCastException on any other subclass. State changes go through the abstract
 * changeConnectionStateTo.
 */
package app.core;

import java.io.InputStream;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import ultra.lite.mod.net.TcpGatewayConnector;

public abstract class AbstractTcpGateway implements EventSink {

    public static final Random random = new Random();
    /**
     * Six delays, each double the one before, from 1 to 32.
     */
    public static final int[] retryDelays = {1, 2, 4, 8, 16, 32};

    public AbstractTcpGateway(ErrorReporter2 errorReporter, ConnectionFactory connFactory, LifecycleSink connState, ThreadScheduler timerScheduler, PropertyReadable appInfo) {
        this.stateLock = new Object();
        this.timeoutRunnable = new ConnectorResetTask(this);
        this.connectionState = 0;
        this.connectionStateTimestamp = 0;
        this.bufferPool = new BufferInputStream();
        this.lastError = new AtomicReference<>();
        this.clock = errorReporter;
        this.logger = connFactory;
        this.listener = connState;
        this.timerScheduler = timerScheduler;
        this.backoff = appInfo;
        // The outgoing queue is passed to the incoming queue below, so it has to be built first.
        this.outgoingQueue = new OutgoingQueue(new ConnectorHolder(this));
        // One SeqState instance is shared by the incoming queue and the send queue.
        SeqState iState = new SeqState();
        this.incomingQueue = new IncomingQueue(this.outgoingQueue, iState, connFactory);
        this.sendQueue = new ConnectorQueue(iState);
        this.heartbeat = new Heartbeat(this);
        this.messageBuffer = new VarintDecoder();
        // The read buffer holds 32000 bytes and the write buffer 32767; writeBuffer is not final,
        // so it can be replaced later.
        this.readBuffer = new byte[32000];
        this.writeBuffer = new byte[32767];
    }

    /**
     * In state 5 the message is dropped with no error. In states 0 and 3 listener.onPause is
     * called first when notifyListener is set; other states skip that call. The message is then
     * flipped, marked as queued and added to sendQueue with the callback. The enqueue flag is
     * passed on as given; onEvents sets it only for the last message of a batch.
     */
    public static void sendMessage(AbstractTcpGateway gateway, Event2 message, Callback pendingConn, boolean enqueue, boolean notifyListener) {
        int state = gateway.connectionState;
        if (state == 5) {
            return;
        }
        boolean z2;
        if (state != 0) {
            z2 = state == 3;
        } else {
            z2 = true;
        }
        if (z2 && notifyListener) {
            gateway.listener.onPause();
        }
        message.flip();
        message.onQueued();
        gateway.sendQueue.enqueue(message, pendingConn, enqueue);
    }

    public final int getConnectionState() {
        int i;
        // The read waits for any block holding stateLock to finish. tryConnectWith calls this from
        // inside that lock, which Java's reentrant monitors allow.
        synchronized (this.stateLock) {
            i = this.connectionState;
        }
        return i;
    }

    /**
     * Runs under the queue lock. A pending reset rewinds the cursor to 0 and returns a new type-39
     * message, and a busy queue yields null. Otherwise the message at the cursor is returned and
     * the cursor advances; with every message sent it returns null. With the window full, the
     * head and cursor messages are marked stalled and null is returned.
     */
    public final Event2 pollOutgoing() {
        Event2 message;
        ConnectorQueue connectorQueue = this.sendQueue;
        synchronized (connectorQueue.lock) {
            if (connectorQueue.resetPending) {
                connectorQueue.resetPending = false;
                connectorQueue.cursor = 0;
                message = MessageFactory.create(39);
                message.flip();
                // The queue header is written into the new message before it is returned.
                ConnectorQueue.write(connectorQueue, message, connectorQueue.header);

            } else if (connectorQueue.isBusy() || connectorQueue.cursor >= connectorQueue.queue.size()) {
                message = null;

            } else if (!ConnectorQueue.isWindowFull(connectorQueue)) {
                // The message stays in the queue and only the cursor moves, so a reset to 0 lets
                // the same messages be returned again.
                message = (Event2) connectorQueue.queue.get(connectorQueue.cursor);

                connectorQueue.cursor++;

            } else {
                ((Event2) connectorQueue.queue.get(0)).onStalled();
                ((Event2) connectorQueue.queue.get(connectorQueue.cursor)).onStalled();
                message = null;
            }

        }
        return message;
    }

    /**
     * reconnect calls this with 1 and disconnectWith with 3; neither checks the boolean result.
     */
    public abstract boolean changeConnectionStateTo(int state);

    public String getEarlyDataType() {
        // With no active connection the method returns the string NULL, not a null reference.
        TcpConnection connection = (TcpConnection) ((TcpGatewayConnector) this).activeConnection.get();
        if (connection != null) {
            return connection.socket.getEarlyDataType();
        }
        return "NULL";
    }

    public void reconnect() {
        changeConnectionStateTo(1);
    }

    /**
     * Only one listener may be set; a second call throws. Messages that arrived before the
     * listener was set are handed to it in queue order while the queue lock is held.
     */
    public final void setIncomingListener(StateSink sink) {
        IncomingQueue incomingQueue = this.incomingQueue;
        IncomingListener incomingListener = new IncomingListener(this, sink);
        synchronized (incomingQueue.lock) {
            if (incomingQueue.listener != null) {
                throw new IllegalStateException("Trying to set IncomingMessageQueueListener when there is an existing one");
            }
            incomingQueue.listener = incomingListener;
            while (!incomingQueue.pending.isEmpty()) {
                IncomingQueue.deliver(incomingQueue, (IncomingMessage) incomingQueue.pending.remove());
            }
        }
    }

    public void disconnectWith(ConnectionKey connKey) {
        TcpGatewayConnector cc = (TcpGatewayConnector) this;
        // Runs when flag 385 is on or the new key does not match the current one; a matching key
        // does nothing.
        if (FeatureFlags.getBoolean(385, false) || !((ConnectionKey) cc.connectionKey.get()).matches(connKey)) {
            // The steps run in this order: clear the queued messages, move to state 3, mark the
            // key changed and store it, reset the timeout to its start value, restart the send
            // queue, and finally call reconnect, which requests state 1.
            cc.sendQueue.clear();
            cc.changeConnectionStateTo(3);
            cc.keyChanged.set(true);
            cc.connectionKey.set(connKey);
            TimeoutPolicy policy = cc.timeoutPolicy;
            policy.currentTimeout = policy.startTimeout;
            cc.sendQueue.restart();
            cc.reconnect();
        }
    }

    public void setTimeout(short s) {
        TcpGatewayConnector cc = (TcpGatewayConnector) this;
        synchronized (cc.timeoutRunnable) {
            // A negative value turns the timeout off. The timer id becomes -1 and both times
            // become Long.MAX_VALUE, so any later non-negative value schedules a new timer.
            if (s < 0) {
                cc.timerId = -1;
                cc.nextTimeout = Long.MAX_VALUE;
                cc.timeoutMs = -1;
                cc.deadline = Long.MAX_VALUE;
            } else {
                // Seconds become milliseconds; the largest short, 32767, gives 32,767,000, which
                // fits in an int.
                int newTimeoutMs = ((int) s) * 1000;
                if (newTimeoutMs != cc.timeoutMs) {
                    cc.timeoutMs = newTimeoutMs;
                    long currentTimeMillis = System.currentTimeMillis();
                    long delayMs = newTimeoutMs;
                    long nextTimeout = currentTimeMillis + delayMs;
                    cc.nextTimeout = nextTimeout;
                    // A new timer is scheduled only when the new expiry comes before the current
                    // deadline. Going from 10 s to 60 s keeps the earlier deadline and its timer.
                    // Going from 60 s to 10 s schedules a new timer if the old deadline is still
                    // more than 10 s away.
                    if (nextTimeout < cc.deadline) {
                        cc.timerId = cc.timerScheduler.scheduleTimer(cc, delayMs);
                        cc.deadline = currentTimeMillis + cc.timeoutMs;
                    }
                }
            }
        }
    }

    public void setFlag(boolean flag) {
        TcpGatewayConnector cc = (TcpGatewayConnector) this;
        cc.flag = flag;
    }

    public boolean tryConnectWith(ConnectionKey connKey) {
        TcpGatewayConnector cc = (TcpGatewayConnector) this;
        // With flag 385 off, a matching key returns true and changes nothing.
        if (FeatureFlags.getBoolean(385, false) || !((ConnectionKey) cc.connectionKey.get()).matches(connKey)) {

            synchronized (cc.stateLock) {
                int state = cc.getConnectionState();
                // The key can be swapped only in states 0 and 3; any other state returns false.
                // Unlike disconnectWith, nothing is cleared and no reconnect is requested.
                if (state == 0 || state == 3) {
                    cc.keyChanged.set(true);
                    cc.connectionKey.set(connKey);

                    TimeoutPolicy policy = cc.timeoutPolicy;
                    policy.currentTimeout = policy.startTimeout;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final void onEvent(Event2 event) {
        onEventWithCallback(event, null);
    }

    @Override
    public final void onEventWithCallback(Event2 event, Callback pendingConn) {
        sendMessage(this, event, pendingConn, true, true);
    }

    @Override
    public final void onEvents(List events, Callback pendingConn) {
        // An empty list sends nothing, and its callback is never used. Only the last event carries
        // the callback and enqueue set to true; the earlier ones get neither.
        if (!events.isEmpty()) {
            for (int i = 0; i < events.size() - 1; i++) {
                sendMessage(this, (Event2) events.get(i), null, false, true);
            }
            sendMessage(this, (Event2) events.get(events.size() - 1), pendingConn, true, true);
        }
    }

    public volatile boolean closing;

    public final Object stateLock;
    public final Runnable timeoutRunnable;

    // 연결 상태
    public volatile int connectionState;
    public volatile long connectionStateTimestamp;

    public final ErrorReporter2 clock;
    public final BufferInputStream bufferPool;
    public final ConnectionFactory logger;

    public LifecycleSink listener;

    public final ThreadScheduler timerScheduler;
    public final PropertyReadable backoff;

    public final AtomicReference lastError;

    // 메시지 큐
    public final OutgoingQueue outgoingQueue;
    public final IncomingQueue incomingQueue;
    public final ConnectorQueue sendQueue;

    public final Heartbeat heartbeat;

    // I/O 버퍼
    public final VarintDecoder messageBuffer;
    public byte[] writeBuffer;
    public final byte[] readBuffer;

    public InputStream inputStream;
    public SourceDescriptor currentTask;

}
