package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * Frame timing on the main thread: the main thread's Choreographer where the platform has one,
 * else a main-thread Handler. Built off the main thread, it gets the Choreographer through a
 * ChoreographerLoader posted to the main thread, so choreographer is null until that has run.
 */
public final class FrameClock {
    public static final boolean useChoreographer = android.os.Build.VERSION.SDK_INT >= 16;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Choreographer choreographer;

    public FrameClock() {
        if (useChoreographer) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.choreographer = Choreographer.getInstance();
            } else {
                this.handler.post(new ChoreographerLoader(this));
            }
        }
    }
}
