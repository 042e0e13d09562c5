package app.core;

import android.app.IntentService;
import android.content.Intent;

/**
 * A service that handles its intents one at a time on a worker thread and stops when none is
 * left. An intent that carries another under "wrapped_intent" (an INSTANCE_ID_EVENT) is handled as
 * that one.
 */
public abstract class IntentServiceBase extends IntentService {
    public IntentServiceBase() {
        super("IntentServiceBase");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Intent wrapped = intent.getParcelableExtra("wrapped_intent");
        handleIntent(wrapped != null ? wrapped : intent);
    }

    public abstract void handleIntent(Intent intent);
}
