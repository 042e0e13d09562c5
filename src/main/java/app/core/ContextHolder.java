/*
 * Keeps only the application context of whatever context is passed in, so a shorter-lived context
 * is not held.
 */
package app.core;

import android.content.Context;

public final class ContextHolder {
    public final Context appContext;

    public ContextHolder(Context context) {
        appContext = context.getApplicationContext();
    }
}
