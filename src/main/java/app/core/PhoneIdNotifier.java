package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's own parts that the phone id changed: with the gate on, a broadcast kept to this
 * package carrying the logged-in user's id.
 */
public final class PhoneIdNotifier {
    public static final String ACTION_PHONE_ID_UPDATED = "ultra.lite.mod.deviceid.PHONE_ID_UPDATED";

    public static void notifyUpdate(Context context, long userId, boolean enabled) {
        if (!enabled) {
            return;
        }
        Intent intent = new Intent(ACTION_PHONE_ID_UPDATED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("user_id", userId);
        context.sendBroadcast(intent);
    }
}
