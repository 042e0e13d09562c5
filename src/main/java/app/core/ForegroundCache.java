package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether an activity of the app is in the foreground, and the listeners ForegroundTracker tells
 * of each change.
 */
public final class ForegroundCache {
    public static final AtomicBoolean foreground = new AtomicBoolean();
    public static volatile boolean everForeground;
    public static final List listeners = new CopyOnWriteArrayList();

    static {
        listeners.add(new ForegroundListener() {
            @Override
            public void onForeground() {
                foreground.set(true);
                everForeground = true;
            }

            @Override
            public void onBackground() {
                foreground.set(false);
            }
        });
    }
}
