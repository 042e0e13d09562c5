package app.core;

import android.content.Context;
import android.widget.Toast;

/**
 * The screen the media picker is opened from: the session the picked media go to (null when none
 * is open), and its messages to the user.
 */
public final class MediaPickerHost {
    public volatile ActiveSession session;

    /** Shows text as a toast on the main thread; duration is Toast.LENGTH_SHORT or LENGTH_LONG. */
    public static void showToast(final Context context, final String text, final int duration) {
        MainThreadExecutor.instance.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
