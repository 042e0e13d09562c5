/*
 * Holds what a toast needs so it can be built and shown later, when run. Each run makes and shows
 * a new toast.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast to show when run: short or long, at the default place or at a gravity with offsets.
 */
public final class ToastMessage implements Runnable {
    public final Context context;
    public final CharSequence text;
    public final boolean shortDuration;
    public final boolean useGravity;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;

    public ToastMessage(Context context, CharSequence text, boolean shortDuration, boolean useGravity, int gravity, int xOffset, int yOffset) {
        this.context = context;
        this.text = text;
        this.shortDuration = shortDuration;
        this.useGravity = useGravity;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        // When shortDuration is true the toast uses LENGTH_SHORT, otherwise LENGTH_LONG.
        Toast toast = Toast.makeText(context, text, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        // Without useGravity the toast keeps the platform's default place, and gravity and both
        // offsets are ignored.
        if (useGravity) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
