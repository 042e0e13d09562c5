package app.core;

import android.os.Handler;

/** Posts tasks to the wrapped handler through the installed delegate. */
public final class HandlerExecutorWrapper implements TaskExecutor {
    public final Handler handler;

    public HandlerExecutorWrapper(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        WrapperDelegate delegate = ExecutorWrappers.wrapperDelegate;
        handler.post(delegate != null ? delegate.wrap(task) : task);
    }
}
