package app.core;

import android.content.Context;

/** A cache store kept in the app's context, reporting its failures. */
public final class ContextCacheStore implements CacheStore {
    public final Context context;
    public final ErrorReporter2 errorReporter;

    public ContextCacheStore(Context context, ErrorReporter2 errorReporter) {
        this.context = context;
        this.errorReporter = errorReporter;
    }
}
