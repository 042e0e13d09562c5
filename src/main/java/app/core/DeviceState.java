package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * The device's push state: whether pushes are turned off, and asking for a new push registration.
 */
public final class DeviceState {
    public static volatile boolean pushDisabled;

    /** The push token changed: pushes come again to the new token, so they are no longer off. */
    public static void reset(Context context) {
        pushDisabled = false;
    }

    /**
     * Asks the instance id service for a new token at once, with the token refresh event it
     * handles.
     */
    public static void register(Context context) {
        Intent refresh = new Intent("ACTION_TOKEN_REFRESH_RETRY").putExtra("next_retry_delay_in_seconds", 0);
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        event.setPackage(context.getPackageName());
        event.putExtra("wrapped_intent", refresh);
        context.sendBroadcast(event);
    }
}
