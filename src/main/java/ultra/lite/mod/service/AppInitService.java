package ultra.lite.mod.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.core.ServiceStopper;
import core.BuildConfig;

/**
 * Keeps the process up while the app starts: started at app start, it stops itself once the
 * main thread has run the start's pending work.
 */
public class AppInitService extends Service {
    public static final BuildConfig config = new BuildConfig(0);
    public static volatile boolean started;

    public static void start(Context context) {
        start(context, true);
    }

    public static void start(Context context, boolean foregroundStart) {
        Intent intent = new Intent(context, AppInitService.class);
        intent.putExtra("foreground_start", foregroundStart);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        started = true;
        new Handler(Looper.getMainLooper()).post(new ServiceStopper(getApplicationContext()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
