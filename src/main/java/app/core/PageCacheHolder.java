/*
 * Holds a WeakCache that is built with a scheduled executor and a listener that receives this
 * holder.
 */
package app.core;

import java.util.concurrent.ScheduledExecutorService;

public final class PageCacheHolder {
    public final WeakCache cache;

    public PageCacheHolder(
            ScheduledExecutorService executor) {
        cache = new WeakCache(executor, new CacheListener(this));

    }

}
