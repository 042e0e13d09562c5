package app.core;

import core.MessageLoop;

/** Drops an enqueued event on the loop's own thread. */
public final class RemoveEventTask implements Runnable {
    public final MessageLoop queue;
    public final int eventId;

    public RemoveEventTask(MessageLoop queue, int eventId) {
        this.queue = queue;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        queue.remove(eventId);
    }
}
