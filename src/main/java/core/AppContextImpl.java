package core;

import android.app.Application;
import android.content.ContextWrapper;

/**
 * The context the app hands out through AppContextHolder: the application itself, wrapped.
 */
public final class AppContextImpl extends ContextWrapper {
    public AppContextImpl(Application application) {
        super(application);
    }
}
