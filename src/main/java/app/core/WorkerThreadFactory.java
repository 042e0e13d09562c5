/*
 * Thread factory that hands each runnable to a new WorkerThread, passing itself along to that
 * thread.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new WorkerThread(this, runnable);
    }
}
