package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * Sends an event of the instance-id service inside the app: the broadcast of action, carrying the
 * intent to handle under "wrapped_intent", which the app's instance-id receiver passes on to the
 * service.
 */
public final class InstanceIdEvents {
    private static final InstanceIdEvents INSTANCE = new InstanceIdEvents();

    public static InstanceIdEvents getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, String action, Intent wrapped) {
        Intent event = new Intent(action);
        event.setPackage(context.getPackageName());
        event.putExtra("wrapped_intent", wrapped);
        context.sendBroadcast(event);
    }
}
