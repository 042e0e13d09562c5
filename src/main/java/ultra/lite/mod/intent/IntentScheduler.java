package ultra.lite.mod.intent;

import android.content.Context;

/**
 * Schedules the app's intents; it needs the application context, set at start.
 */
public final class IntentScheduler {
    public static volatile Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
