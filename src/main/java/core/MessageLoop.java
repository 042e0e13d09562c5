package core;

import android.os.Handler;
import android.os.HandlerThread;

import app.core.LoopEvent;

/**
 * The event thread: events posted here are handed to its handler on that thread.
 */
public final class MessageLoop {
    public final HandlerThread thread;
    public volatile LoopHandler handler;
    private final Handler looperHandler;

    public MessageLoop(HandlerThread thread) {
        this.thread = thread;
        thread.start();
        this.looperHandler = new Handler(thread.getLooper());
    }

    /** Runs the events that enqueue takes; set once, before the first one is enqueued. */
    public volatile app.core.EventListener eventListener;
    /** Guards events and runningId. */
    public final Object lock = new Object();
    /** The enqueued events that have not run yet, by id. */
    public final android.util.SparseArray<LoopEvent> events = new android.util.SparseArray<>();
    /** The id of the event running now; 0 between events. */
    public int runningId;
    private int nextId;

    /**
     * Queues the event to run on this thread at its dueTime (now when that has passed), and
     * returns its id; an event removed before it runs does not run.
     */
    public int enqueue(LoopEvent event) {
        int id = add(event);
        long delay = event.dueTime - System.currentTimeMillis();
        looperHandler.postDelayed(() -> run(id), delay > 0 ? delay : 0);
        return id;
    }

    /** Queues the event ahead of every waiting one. */
    public int enqueueUrgent(LoopEvent event) {
        int id = add(event);
        looperHandler.postAtFrontOfQueue(() -> run(id));
        return id;
    }

    /** Drops the event with this id if it has not run yet. */
    public void remove(int id) {
        synchronized (lock) {
            events.remove(id);
        }
    }

    /** Runs the task on this thread, after the work already queued. */
    public void execute(Runnable task) {
        looperHandler.post(task);
    }

    private int add(LoopEvent event) {
        synchronized (lock) {
            // ids stay positive, so 0 never names an event
            nextId = nextId == Integer.MAX_VALUE ? 1 : nextId + 1;
            event.timeoutId = nextId;
            events.put(nextId, event);
            return nextId;
        }
    }

    private void run(int id) {
        LoopEvent event;
        synchronized (lock) {
            event = events.get(id);
            if (event == null) {
                return;
            }
            events.remove(id);
            runningId = id;
        }
        try {
            eventListener.processEvent(event);
        } finally {
            synchronized (lock) {
                runningId = 0;
            }
        }
    }

    public void post(LoopEvent event) {
        LoopHandler eventHandler = handler;
        looperHandler.post(() -> eventHandler.handle(event));
    }
}
