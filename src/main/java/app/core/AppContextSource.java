package app.core;

import android.content.Context;

/**
 * The context the app-update code reads the package manager from.
 */
public final class AppContextSource {
    public final Context context;

    public AppContextSource(Context context) {
        this.context = context;
    }
}
