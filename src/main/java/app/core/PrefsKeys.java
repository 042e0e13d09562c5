package app.core;

import android.content.Context;

/**
 * The name and mode of each preference file of the push connections, by its id in Constants
 * (HOSTS_PREFS: "hosts", CONNECTION_PREFS: "connection", both private).
 */
public final class PrefsKeys {
    private static final String[] NAMES = {"hosts", "connection"};
    private static final int[] MODES = {Context.MODE_PRIVATE, Context.MODE_PRIVATE};

    public static String getName(Integer id) {
        return NAMES[id];
    }

    public static int getMode(Integer id) {
        return MODES[id];
    }
}
