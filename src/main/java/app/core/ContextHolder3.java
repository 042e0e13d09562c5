/*
 * Wraps an application Context in one final field.
 */
package app.core;

import android.content.Context;

public final class ContextHolder3 {
    
    public final Context appContext;
    
    public ContextHolder3(Context appContext) {
        this.appContext = appContext;
    }
}
