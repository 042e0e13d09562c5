package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the frames of an animation for a host drawable, and says how many there are, how long
 * each shows and how often the animation loops.
 */
public interface FrameDrawable {
    boolean draw(Drawable drawable, Canvas canvas, int frameIndex);

    int getFrameCount();

    int getFrameDurationMs(int frameIndex);

    int getHeight();

    int getWidth();

    int getLoopCount();

    void setAlpha(int alpha);

    void setBounds(Rect bounds);

    void setColorFilter(ColorFilter colorFilter);

    void clear();
}
