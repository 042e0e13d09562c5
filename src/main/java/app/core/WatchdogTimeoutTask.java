/*
 * Runs when a service takes too long to process an intent: it logs a warning naming the intent's
 * action, then tells the watchdog to finish.
 */
package app.core;

import android.content.Intent;
import android.util.Log;

public final class WatchdogTimeoutTask implements Runnable {
    public static final String __redex_internal_original_name = "com.google.firebase.iid.zze";
    private Intent intent;
    private ServiceIntentWatchdog watchdog;

    public WatchdogTimeoutTask(ServiceIntentWatchdog watchdog, Intent intent) {
        this.watchdog = watchdog;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // String.valueOf turns a null action into "null", so the message can always be built.
        String action = String.valueOf(this.intent.getAction());
        // The extra 61 is the combined length of the two fixed text pieces, 41 and 20 characters.
        Log.w("EnhancedIntentService", new StringBuilder(action.length() + 61).append("Service took too long to process intent: ").append(action).append(" App may get closed.").toString());
        this.watchdog.finish();
    }
}
