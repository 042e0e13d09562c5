package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities outside the current screen (share sheets, browsers) from any context; an
 * intent that no activity takes is logged and dropped.
 */
public final class ExternalIntentLauncher {
    private static final ExternalIntentLauncher INSTANCE = new ExternalIntentLauncher();

    public static ExternalIntentLauncher get() {
        return INSTANCE;
    }

    public static ExternalIntentLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Intent intent, Context context) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("ExternalIntentLauncher", "No activity for " + intent);
        }
    }
}
