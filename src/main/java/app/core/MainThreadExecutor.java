/*
 * A shared executor that hands every task to a handler on the main looper, so tasks run later on
 * the main thread in the order posted and never run inline on the caller's thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Runs work on the main thread. */
public final class MainThreadExecutor implements Executor {
    public static final MainThreadExecutor instance = new MainThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        // toMillis truncates, so a sub-millisecond delay becomes zero and the task is only posted.
        handler.postDelayed(task, unit.toMillis(delay));
    }

    public void post(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
