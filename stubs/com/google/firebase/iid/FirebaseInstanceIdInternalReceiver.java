package com.google.firebase.iid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Firebase's internal instance-id receiver (outside code no registry serves): hands
 * an INSTANCE_ID_EVENT with its wrapped intent to the app's instance-id service.
 */
public class FirebaseInstanceIdInternalReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        service.putExtra("wrapped_intent", (Intent) intent.getParcelableExtra("wrapped_intent"));
        try {
            context.startService(service);
        } catch (IllegalStateException e) {
            // Android refuses to start a service of an app in the background.
            Log.w("FirebaseInstanceId", "Instance id service not started", e);
        }
    }
}
