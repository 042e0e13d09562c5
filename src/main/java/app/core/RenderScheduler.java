package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs render tasks on the looper the renderer draws on.
 */
public final class RenderScheduler {
    public final Handler handler;

    public RenderScheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    public RenderTask schedule(RenderTask task) {
        task.handler = this.handler;
        this.handler.post(task);
        return task;
    }
}
