package app.core;

import java.util.concurrent.Callable;

/**
 * Checks on the disk cache's executor whether a key is held: staged, or in the file cache, whose
 * files are looked at on disk too. The check runs inside the trace section its token was made for.
 */
public final class ContainsTask implements Callable {
    public final StagedDiskCache cache;
    public final Object token;
    public final CacheEvent key;

    public ContainsTask(StagedDiskCache cache, Object token, CacheEvent key) {
        this.cache = cache;
        this.token = token;
        this.key = key;
    }

    @Override
    public Object call() {
        Object trace = FrescoTracing.beginTrace(this.token);
        try {
            CacheValue staged = this.cache.stagingArea.get(this.key);
            if (staged != null) {
                staged.close();
                return Boolean.TRUE;
            }
            return this.cache.fileCache.addIfAbsent(this.key);
        } finally {
            FrescoTracing.endTrace(trace);
        }
    }
}
