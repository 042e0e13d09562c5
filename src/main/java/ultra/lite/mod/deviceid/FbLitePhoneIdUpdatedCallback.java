package ultra.lite.mod.deviceid;

import android.content.Context;

/**
 * Told when a phone id update replaced the stored id; holds the context the notice goes out from.
 */
public final class FbLitePhoneIdUpdatedCallback {
    public final Context context;

    public FbLitePhoneIdUpdatedCallback(Context context) {
        this.context = context;
    }
}
