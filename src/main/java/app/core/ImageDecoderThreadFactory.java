/*
 * Creates numbered threads for image decoder cache work.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageDecoderThreadFactory implements ThreadFactory {
    public final AtomicInteger threadId = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        // Numbers start at 1, giving "ImageDecoderCacheThread-1", then "-2". Concurrent calls
        // still get distinct numbers.
        Thread thread = new Thread(runnable, "ImageDecoderCacheThread-" + this.threadId.getAndIncrement());
        // Priority 5 equals Thread.NORM_PRIORITY.
        thread.setPriority(5);
        return thread;
    }
}
