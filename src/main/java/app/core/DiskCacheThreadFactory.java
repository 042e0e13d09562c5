/*
 * Makes threads named "DiskCacheThread" for disk cache work.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class DiskCacheThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnableToJoin) {
        Thread newDiskCacheThread = new Thread(runnableToJoin, "DiskCacheThread");
        // Priority 1 equals Thread.MIN_PRIORITY.
        newDiskCacheThread.setPriority(1);
        return newDiskCacheThread;
    }
}
