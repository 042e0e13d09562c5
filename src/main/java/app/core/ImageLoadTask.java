package app.core;

import android.content.Context;

/**
 * Runs when a push's image did not arrive in time: the notification is posted without it.
 */
public final class ImageLoadTask implements Runnable {
    public final Context context;
    public final PushPayload payload;
    public final NotificationOptions options;
    public final String url;

    public ImageLoadTask(Context context, PushPayload payload, NotificationOptions options, String url) {
        this.context = context;
        this.payload = payload;
        this.options = options;
        this.url = url;
    }

    @Override
    public void run() {
        ShortcutCache.postNotification(context, payload, options, null);
    }
}
