package app.core;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Messages read from the gateway: they wait in pending until a listener is set, then go to it in
 * arrival order.
 */
public final class IncomingQueue {
    public final Object lock = new Object();
    public final Queue<IncomingMessage> pending = new ArrayDeque<>();
    public final OutgoingQueue outgoingQueue;
    public final SeqState seqState;
    public final ConnectionFactory connectionFactory;
    public IncomingListener listener;

    public IncomingQueue(OutgoingQueue outgoingQueue, SeqState seqState, ConnectionFactory connectionFactory) {
        this.outgoingQueue = outgoingQueue;
        this.seqState = seqState;
        this.connectionFactory = connectionFactory;
    }

    /** Counts the response and hands it to the listener, or keeps it while there is none. */
    public static void deliver(IncomingQueue queue, IncomingMessage message) {
        synchronized (queue.lock) {
            synchronized (queue.seqState.lock) {
                SeqCounter counter = queue.seqState.responseSeq;
                counter.value = counter.value >= counter.limit ? 0 : counter.value + 1;
            }
            if (queue.listener == null) {
                queue.pending.add(message);
                return;
            }
        }
        queue.listener.onState(message);
    }
}
