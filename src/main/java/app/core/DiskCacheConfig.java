package app.core;

import android.content.Context;

/**
 * Whether the image disk cache is used (on unless turned off) and its size level: 1 when
 * the cache directory has at least 100 MB free, so the cache gets its full 10 MB, else 0 and the
 * cache keeps the size it has.
 */
public final class DiskCacheConfig {
    public volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public long getSizeLevel(Context context) {
        return context.getCacheDir().getUsableSpace() >= 100L * 1024 * 1024 ? 1L : 0L;
    }
}
