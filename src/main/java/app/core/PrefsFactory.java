package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens preference files by name and mode from a context.
 */
public final class PrefsFactory {
    public static final PrefsFactory A00 = new PrefsFactory();

    public final SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
