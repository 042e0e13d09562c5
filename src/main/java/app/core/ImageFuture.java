package app.core;

import java.util.concurrent.Future;

/** A pending piece of work that can be released before it runs. */
public final class ImageFuture {
    public final Future future;

    public ImageFuture(Future future) {
        this.future = future;
    }

    public void release() {
        future.cancel(false);
    }

    /** True once the work ran, failed or was released. */
    public boolean isDone() {
        return future.isDone();
    }
}
