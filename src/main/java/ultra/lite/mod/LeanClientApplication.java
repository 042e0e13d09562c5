package ultra.lite.mod;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import core.StartupMarkers;

/**
 * The Application the manifest names. It records when the process started and hands its
 * lifecycle on to ClientApplication, which it creates once its context is attached.
 */
public class LeanClientApplication extends Application {
    public static Long sLeanClientApplicationPreVerifyTime;
    public static Long sLeanClientApplicationPostVerifyTime;

    static {
        StartupMarkers.appStartNanos = System.nanoTime();
        StartupMarkers.processStartUptimeMillis = SystemClock.uptimeMillis();
    }

    private ClientApplication clientApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sLeanClientApplicationPreVerifyTime = System.nanoTime();
        clientApplication = new ClientApplication(this);
        sLeanClientApplicationPostVerifyTime = System.nanoTime();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clientApplication.onCreate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        clientApplication.onTrimMemory(level);
    }
}
