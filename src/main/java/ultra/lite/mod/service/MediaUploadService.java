package ultra.lite.mod.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.ClientUploadNotification;
import app.core.UploadNotificationHelper;

/**
 * Keeps media uploads going in the foreground: while it runs (isRunning), upload notifications are
 * handed to it (the payload as the "fb-push-json" extra) and it shows each as its foreground
 * notification.
 */
public class MediaUploadService extends Service {
    public static final AtomicBoolean isRunning = new AtomicBoolean();

    public static Intent createIntent(Context context, String payload) {
        return new Intent(context, MediaUploadService.class).putExtra("fb-push-json", payload);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning.set(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClientUploadNotification notification = ClientUploadNotification.parse(intent.getStringExtra("fb-push-json"));
        if (notification != null) {
            startForeground(notification.notificationId, UploadNotificationHelper.buildNotification(this, notification));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning.set(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
