package app.core;

import android.os.HandlerThread;

/**
 * A handle for background work that its users share instead of each starting a thread; its looper
 * thread starts when the handle is first used.
 */
public final class SharedWorkQueue {
    public static final BinderHandle INSTANCE;

    static {
        HandlerThread thread = new HandlerThread("shared_work_queue", 10);
        thread.start();
        INSTANCE = HandlerFactory.createHandler("SHARED-WORK-QUEUE", thread.getLooper(), null);
    }
}
