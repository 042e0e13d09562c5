/*
 * Fetches the push image on the thread that runs it, caches it by url, and posts the notification
 * only if it can still cancel the pending timeout first.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a push's image and keeps it in the notification image cache. If the timeout task
 * (timeout) has not run yet, it is cancelled and the notification is posted here, with the image
 * when the fetch worked.
 */
public final class ImageLoadCallback implements Runnable {
    public final String url;
    public final ImageFuture timeout;
    public final Context context;
    public final PushPayload payload;
    public final NotificationOptions options;

    public ImageLoadCallback(String url, ImageFuture timeout, Context context, PushPayload payload, NotificationOptions options) {
        this.url = url;
        this.timeout = timeout;
        this.context = context;
        this.payload = payload;
        this.options = options;
    }

    @Override
    public void run() {
        // A null url skips the fetch, so the notification can still go out without an image.
        Bitmap image = url == null ? null : fetch(url);
        if (image != null) {
            // The image is cached whether or not the cancel below succeeds.
            ShortcutCache.getBitmapCache().put(url, image);
        }
        // cancel(false) returns true only while the timeout has neither started nor finished;
        // otherwise this run posts nothing.
        if (timeout.future.cancel(false)) {
            ShortcutCache.postNotification(context, payload, options, image);
        }
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Flag 97 gives seconds, 30 by default, so 30 becomes 30000 ms for connecting and
            // again for reading.
            connection.setConnectTimeout(FeatureFlags.getInt(97, 30) * 1000);
            connection.setReadTimeout(FeatureFlags.getInt(97, 30) * 1000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream input = connection.getInputStream();
            try {
                // decodeStream gives null for bytes it cannot decode, which is treated like a
                // failed fetch.
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (IOException | RuntimeException e) {
            // I/O and runtime failures, a malformed url among them, are logged and yield no image.
            Logger2.warn("ImageLoadCallback", e, "Can't fetch notification image");
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
