package app.core;

import android.content.Context;

import core.ProcessListener;

/**
 * The app controller: the application context and the active session.
 */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public Context context;
    public volatile ActiveSession activeSession;
    public final ProcessListener processListener = new ProcessListener();

    public static final AppContext instance = INSTANCE;

    /**
     * The application context, or the process's application before one is set here.
     */
    public static Context get() {
        Context appContext = INSTANCE.context;
        return appContext != null ? appContext : AppContextHolder.get();
    }

    public ActiveSession getSession() {
        return activeSession;
    }
}
