/*
 * Runnable whose run always throws a RuntimeException naming the context it holds. The message
 * states that onContextDestroyed was not called for that context.
 */
package app.core;

import android.content.Context;

public final class LeakDetectorRunnable implements Runnable { // com.facebook.lntho.ComponentsLifecycles$LeakDetector$1
    public final LeakDetector detector;
    public final Context context;

    public LeakDetectorRunnable(LeakDetector detector, Context context) {
        this.detector = detector;
        this.context = context;
    }

    @Override
    public final void run() {
        throw new RuntimeException("onContextDestroyed method not called for: " + this.context);
    }
}
