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

    public void post(LoopEvent event) {
        LoopHandler eventHandler = handler;
        looperHandler.post(() -> eventHandler.handle(event));
    }
}
