package app.core;

import android.content.Context;
import android.util.SparseBooleanArray;

/**
 * The network features by id, stored in the app_features preferences so the network code can read
 * them before the config loads. reset drops what was read, so the next read sees the stored value.
 */
public final class AppFeatureRegistry {
    private static final SparseBooleanArray loaded = new SparseBooleanArray();

    public static synchronized void reset() {
        loaded.clear();
    }

    public static synchronized void setFeature(Context context, int id, boolean enabled) {
        context.getSharedPreferences("app_features", Context.MODE_PRIVATE).edit()
                .putBoolean(Integer.toString(id), enabled).apply();
        loaded.put(id, enabled);
    }
}
