package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;

import core.ProcessListener;
import ultra.lite.mod.FBLiteMainActivity;

/**
 * The app controller: the application context and the active session.
 */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public static final AppContext current = INSTANCE;
    public Context context;
    public volatile ActiveSession activeSession;
    public final ProcessListener processListener = new ProcessListener();
    public volatile FBLiteMainActivity activity;
    public volatile LiteSessionHandler sessionHandler;
    public BroadcastReceiver mqttReceiver;
    public BroadcastReceiver networkReceiver;

    /** Ready once the application context is set. */
    public static boolean isReady() {
        return INSTANCE.context != null;
    }

    public FBLiteMainActivity getActivity() {
        return activity;
    }
}
