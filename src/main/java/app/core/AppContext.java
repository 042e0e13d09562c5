package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.ProcessListener;
import ultra.lite.mod.FBLiteMainActivity;

/**
 * The app controller: the application context and the active session.
 */
public final class AppContext {
    /** The logger of the experiments the client meets. */
    public final java.util.function.Supplier<ExperimentLogger> experiments = () -> ExperimentLogger.INSTANCE;
    public static final AppContext INSTANCE = new AppContext();
    public static final AppContext current = INSTANCE;
    public Context context;
    public volatile ActiveSession activeSession;
    /** Where the device last was, once a location is known. */
    public volatile android.location.Location lastLocation;
    public final ProcessListener processListener = new ProcessListener();
    /** The media files listed and the uploads asked for. */
    public final AppServices services = new AppServices();
    public volatile FBLiteMainActivity activity;
    public volatile LiteSessionHandler sessionHandler;
    /** Loads the flags at the start and meets the session's user after its init. */
    public final AppStartupInitializer startupInitializer = new AppStartupInitializer();
    public BroadcastReceiver mqttReceiver;
    /** The app's launcher shortcuts (ShortcutCreationReceiver). */
    public final ShortcutHelper shortcutHelper = new ShortcutHelper();
    public BroadcastReceiver networkReceiver;
    /** List scroll tuning read once from the flags (SnapRecyclerView.fling); null until read. */
    public Double scrollSpeedFactor;
    public Integer scrollSpeedLimit;
    public Boolean flingSpeedEnabled;
    public Double flingSpeedFactor;

    /** Ready once the application context is set. */
    public static boolean isReady() {
        return INSTANCE.context != null;
    }

    public FBLiteMainActivity getActivity() {
        return activity;
    }

    public static final AppContext instance = INSTANCE;

    private VideoServerManager videoServerManager;

    /** The video server and inline players, made on first use. */
    public synchronized VideoServerManager getVideoServerManager() {
        if (videoServerManager == null) {
            videoServerManager = new VideoServerManager();
        }
        return videoServerManager;
    }

    /**
     * The application context, or the process's application before one is set here.
     */
    public static Context get() {
        Context appContext = INSTANCE.context;
        return appContext != null ? appContext : AppContextHolder.get();
    }

    /**
     * Opens url in a new task: with inApp in the app's main activity (as its data), otherwise in
     * whatever activity views it; newDocument gives the url a task of its own.
     */
    public static void openUrl(String url, boolean inApp, boolean newDocument) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (inApp) {
            intent.setClass(get(), FBLiteMainActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (newDocument ? Intent.FLAG_ACTIVITY_NEW_DOCUMENT : 0));
        ExternalIntentLauncher.get().launch(intent, get());
    }

    public ActiveSession getSession() {
        return activeSession;
    }

    /** Hands a fetched image to the active session's event loop; without a session it is dropped. */
    public void post(ImageLoadedEvent event) {
        ActiveSession session = activeSession;
        if (session != null) {
            session.eventDispatcher.postEvent(event.toLoopEvent(session));
        }
    }
}
