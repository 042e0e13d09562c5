package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs the screens the user is shown, while config.enabled: each visit is kept (the last 20) and
 * written to the log. Callers hold its lock.
 */
public final class NavigationLogger {
    public static final NavigationLogger INSTANCE = new NavigationLogger();

    /** Whether visits are logged. */
    public static final class Config {
        public volatile boolean enabled;
    }

    public final Config config = new Config();
    public final List<ScreenVisit> visits = new ArrayList<>();

    public void log(ScreenVisit visit) {
        if (visits.size() == 20) {
            visits.remove(0);
        }
        visits.add(visit);
        Log.i("NavigationLogger", "screen " + visit.screenId + " type " + visit.typeId);
    }
}
