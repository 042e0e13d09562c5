/*
 * Buffers or forwards framed events for module downloads. A deferred queue stores events until
 * ready is set. After that, each enqueue blocks until the primary signal's latch opens, then sends
 * the event through the messenger session held in its value.
 */
package app.core;

import java.util.LinkedList;
import java.util.List;

public final class ModuleDownloadQueue {

    public final InstallSource source;

    private final boolean deferred;
    public final List pendingMessages;
    public final ReadySignal primaryReady;
    public final ReadySignal secondaryReady;
    public boolean paused;

    public boolean ready;
    public boolean started;

    public ModuleDownloadQueue(InstallSource source, boolean deferred) {
        pendingMessages = new LinkedList();
        primaryReady = new ReadySignal();
        secondaryReady = new ReadySignal();

        this.source = source;
        this.deferred = deferred;
    }

    public final synchronized void enqueue(Event2 framedBuffer) {
        // A queue built as non-deferred takes no action on enqueued events.
        if (deferred) {
            if (ready) {
                ReadySignal readySignal = primaryReady;
                try {
                    readySignal.latch.await();
                } catch (InterruptedException e) {
                    // The interrupt status is restored and the event is not sent.
                    Thread.currentThread().interrupt();
                    return;
                }
                ((MessengerSession) readySignal.value).send(framedBuffer);
            } else {
                pendingMessages.add(framedBuffer);
            }
        }
    }
}
