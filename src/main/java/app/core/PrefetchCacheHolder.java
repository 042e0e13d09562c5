package app.core;

import java.util.concurrent.Executors;

/** The activities the prefetch cache follows, held weakly. */
public final class PrefetchCacheHolder {
    public final WeakCache weakCache = new WeakCache(Executors.newSingleThreadScheduledExecutor(), null);
}
