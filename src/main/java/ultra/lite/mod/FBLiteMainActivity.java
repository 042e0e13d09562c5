package ultra.lite.mod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.moblica.common.xmob.ui.StartupScreenCircularBlinkingDotsDelegate;

import app.core.ActiveSession;
import app.core.AttachmentList;
import app.core.BackgroundInfoWriter;
import app.core.LogcatWriter;
import app.core.PersistentPropertiesWriter;
import app.core.ScreenshotWriter;
import app.core.ShakeDetector;
import app.core.ActivityHostState;
import app.core.ActivityViewHolder;
import app.core.Analytics;
import app.core.AppContext;
import app.core.FactoryLayoutInflater;
import app.core.GatewayConnection;
import app.core.MainActivityDelegate;
import app.core.MainLayoutFactory;
import app.core.ScreenImageCache;
import app.core.SetupRendererViewTask;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The launcher activity. It shows the main layout with the start screen over it until the
 * server's first screen arrives, above the mod's navigation bar at the window's foot. Back moves
 * the task to the background instead of finishing, so the session goes on.
 */
public class FBLiteMainActivity extends Activity {
    private final MainActivityDelegate controller = new MainActivityDelegate();
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.host = this;
        controller.viewHolder = new ActivityViewHolder(this);
        FrameLayout mainLayout = (FrameLayout) new MainLayoutFactory().createView(this, null, false);
        // The main layout takes the window above the mod's navigation bar, a row at its foot.
        LinearLayout window = new LinearLayout(this);
        window.setOrientation(LinearLayout.VERTICAL);
        window.addView(mainLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        getLayoutInflater().inflate(R.layout.jeck_navigation, window, true);
        setContentView(window);
        ImageView startScreen = (ImageView) mainLayout.findViewById(R.id.image_overlay_over_content);
        startScreen.setImageDrawable(new StartupScreenCircularBlinkingDotsDelegate());
        startScreen.setVisibility(ImageView.VISIBLE);
        AppContext.INSTANCE.activity = this;
        // The session's window manager shows its screens in the main layout.
        ActiveSession session = AppContext.INSTANCE.activeSession;
        boolean newSession = session == null;
        if (newSession) {
            session = new ActiveSession();
            AppContext.INSTANCE.activeSession = session;
        }
        AndroidWindowManager windowManager = new AndroidWindowManager();
        windowManager.rootView = mainLayout;
        windowManager.session = session;
        windowManager.eventDispatcher = session.eventDispatcher;
        session.windowManager = windowManager;
        session.eventDispatcher.windowManager = windowManager;
        // The session's screens are shown by this window manager.
        ScreenImageCache screens = (ScreenImageCache) session.imageCache;
        screens.windowManager = windowManager;
        screens.fallbackWindowManager = windowManager;
        windowManager.fetchHost = screens;
        // The gateway's fonts are made for this window, which looks their widths up in them; a new
        // session first loads the fonts cached on disk, on its own thread before it logs in.
        screens.pipelineFactory.window = windowManager;
        screens.pipelineFactory.fontWindow = windowManager;
        windowManager.getHost().fontMap = screens.pipelineFactory;
        if (newSession) {
            app.core.FontLoadTask fontLoad = new app.core.FontLoadTask(app.core.MediaLoader.INSTANCE,
                    app.core.FontCacheManager.getInstance(), screens.pipelineFactory, true, false);
            session.eventDispatcher.postRunnable(fontLoad::call);
        }
        // A new session listens to the gateway, and connects if the start asked for a connection.
        if (newSession) {
            GatewayConnection gateway = (GatewayConnection) Analytics.sessionManager;
            gateway.setConnectionListener(session);
            // It connects once the window is laid out, so that the login gives the renderer's size.
            if (gateway.started) {
                mainLayout.post(session::refresh);
            }
            // After the session's init: its user id makes this a login or a logout.
            AppContext.INSTANCE.startupInitializer.onPostInit();
        }
        windowManager.post(new SetupRendererViewTask(windowManager));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        AppContext.INSTANCE.activity = this;
        shakeDetector.start((android.hardware.SensorManager) getSystemService(Context.SENSOR_SERVICE));
    }

    @Override
    protected void onPause() {
        resumed = false;
        shakeDetector.stop();
        super.onPause();
    }

    /** Layouts that ViewFactoryRegistry holds are built by their factories. */
    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = new FactoryLayoutInflater((LayoutInflater) super.getSystemService(name), this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a full-screen video.
        if (ultra.lite.mod.widget.FBFullScreenVideoView.collapse(this)) {
            return;
        }
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        if (AppContext.INSTANCE.activity == this) {
            AppContext.INSTANCE.activity = null;
        }
        super.onDestroy();
    }

    /** The bug report the last shake opened: its attachment files. */
    public volatile AttachmentList bugReport;
    /** While the activity is in front, a shake opens a bug report, whose writers write its files. */
    private final ShakeDetector shakeDetector = new ShakeDetector(() -> bugReport = new AttachmentList(this,
            java.util.Arrays.asList(new BackgroundInfoWriter(), new LogcatWriter(), new PersistentPropertiesWriter() {
            }, new ScreenshotWriter())));

    /** True between onResume and onPause. */
    public volatile boolean resumed;

    public ActivityViewHolder getActivityHolder() {
        return controller.viewHolder;
    }

    /** The activity's root view, where the delegate finds its view stubs. */
    public ActivityHostState getHostState() {
        return new ActivityHostState(getWindow().getDecorView());
    }

    public MainActivityDelegate getController() {
        return controller;
    }
}
