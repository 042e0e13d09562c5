/*
 * A Runnable that fetches the Choreographer of the thread it runs on and stores it in the target
 * FrameClock.
 */
package app.core;

import android.view.Choreographer;

public final class ChoreographerLoader implements Runnable {
    public static final String __redex_internal_original_name = "com.facebook.lntho.choreographercompat.ChoreographerCompatImpl$1";
    public final FrameClock target;

    public ChoreographerLoader(FrameClock choreographerCompatImpl) {
        this.target = choreographerCompatImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Choreographer instance;
        // Choreographer.getInstance is per thread and needs a Looper, so the stored instance
        // belongs to whichever looper thread runs this.
        instance = Choreographer.getInstance();
        this.target.choreographer = instance;
    }
}
