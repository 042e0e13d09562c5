package app.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The gateway's send queue: messages in order with a cursor at the next one to send, at most
 * WINDOW sent ahead of the head, each numbered from the shared request sequence. Waiting callbacks
 * are kept by request id until they are answered or cancelled.
 */
public final class ConnectorQueue {
    public static final int WINDOW = 32;
    public final Object lock = new Object();
    public final Object signal = new Object();
    public final SeqState header;
    public final List<Event2> queue = new ArrayList<>();
    public final Set<Integer> keysA = new HashSet<>();
    public final Set<Integer> keysB = new HashSet<>();
    public final SparseArray<Callback> requestsA = new SparseArray<>();
    public final SparseArray<Callback> requestsB = new SparseArray<>();
    public int cursor;
    public int nextId;
    public boolean resetPending;
    public boolean active = true;
    public long deadline;

    public ConnectorQueue(SeqState header) {
        this.header = header;
    }

    /**
     * Numbers the message, appends it and keeps its callback under a new request id. notify wakes
     * the sending side; the last message of a batch passes true.
     */
    public final void enqueue(Event2 message, Callback callback, boolean notify) {
        synchronized (lock) {
            write(this, message, header);
            queue.add(message);
            if (callback != null) {
                int id = nextId++;
                keysA.add(id);
                requestsA.put(id, callback);
            }
            active = true;
            if (notify) {
                lock.notifyAll();
            }
        }
    }

    /** Stamps the message with the next request sequence number, wrapping at the counter's limit. */
    public static void write(ConnectorQueue queue, Event2 message, SeqState seqState) {
        synchronized (seqState.lock) {
            SeqCounter counter = seqState.requestSeq;
            message.sequence = counter.value;
            counter.value = counter.value >= counter.limit ? 0 : counter.value + 1;
        }
    }

    public final boolean isEmpty() {
        synchronized (lock) {
            return !resetPending && cursor >= queue.size();
        }
    }

    /** Busy while the queue is stopped. */
    public final boolean isBusy() {
        return !active;
    }

    public static boolean isWindowFull(ConnectorQueue queue) {
        return queue.cursor >= WINDOW;
    }

    public static boolean shouldWait(ConnectorQueue queue) {
        return queue.isBusy() || isWindowFull(queue);
    }

    /** Drops every queued message; their callbacks are cancelled. */
    public final void clear() {
        List<Callback> cancelled = new ArrayList<>();
        synchronized (lock) {
            queue.clear();
            cursor = 0;
            for (int i = 0; i < requestsA.size(); i++) {
                cancelled.add(requestsA.valueAt(i));
            }
            for (int i = 0; i < requestsB.size(); i++) {
                cancelled.add(requestsB.valueAt(i));
            }
            requestsA.clear();
            requestsB.clear();
            keysA.clear();
            keysB.clear();
        }
        for (Callback callback : cancelled) {
            callback.cancel();
        }
    }

    /** Starts again from the head: a reset message goes first, then the queue is resent. */
    public final void restart() {
        synchronized (lock) {
            active = true;
            resetPending = true;
            cursor = 0;
            lock.notifyAll();
        }
    }
}
