/*
 * Answers com.facebook.GET_PHONE_ID broadcasts with the stored phone ID, and does so only when an
 * ID exists. Subclasses may override getPhoneId; the default reads the FbLitePhoneIdStore
 * singleton.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ultra.lite.mod.deviceid.FbLitePhoneIdStore;

public abstract class PhoneIdReceiver extends BroadcastReceiver {
    public PhoneId getPhoneId(Context context) {
        return FbLitePhoneIdStore.getInstance().getPhoneId();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PhoneId phoneId = getPhoneId(context);
        if ("com.facebook.GET_PHONE_ID".equals(intent.getAction()) && phoneId != null) {
            // A reply is set only after the caller passes the permission check against the result
            // extras; otherwise the broadcast result is left untouched.
            if (PhoneIdPermission.hasPermission(context, getResultExtras(true))) {
                Bundle bundle = new Bundle();
                bundle.putLong("timestamp", phoneId.timestamp);
                bundle.putString("origin", phoneId.origin);
                // -1 is Activity.RESULT_OK. The ID goes in the result data, and its timestamp and
                // origin go in the extras.
                setResult(-1, phoneId.id, bundle);
            }
        }
    }
}
