package app.core;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Light preferences of one process: one JSON file per name in a directory, opened once and kept,
 * written on the given executor.
 */
public final class SharedPrefsProvider {
    public final Executor executor;
    public final File dir;
    private final Map<String, SharedPrefs> opened = new HashMap<>();

    public SharedPrefsProvider(Executor executor, File dir) {
        this.executor = executor;
        this.dir = dir;
    }

    public synchronized SharedPrefs getPrefs(String name) {
        SharedPrefs prefs = opened.get(name);
        if (prefs == null) {
            prefs = new SharedPrefs(new File(dir, name), executor);
            opened.put(name, prefs);
        }
        return prefs;
    }

    public SharedPrefs open(String name) {
        return getPrefs(name);
    }
}
