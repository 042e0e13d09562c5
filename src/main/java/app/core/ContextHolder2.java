/*
 * Holds an Android context and its error reporter, plus a ContextCacheStore built from those same
 * two values when the holder is constructed.
 */
package app.core;

import android.content.Context;

public final class ContextHolder2 {
    public final Context context;
    public final ErrorReporter2 listener;
    public final CacheStore cacheStore;

    public ContextHolder2(Context context, ErrorReporter2 errorReporter2) {
        this.cacheStore = new ContextCacheStore(context, errorReporter2);
        this.context = context;
        this.listener = errorReporter2;
    }
}
