package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Decides whether the sender of a GET_PHONE_ID broadcast may read the phone ID: the sender puts
 * a PendingIntent of its own under "auth" in the result extras, and its creator package must be
 * signed with the same certificate as this app.
 */
public final class PhoneIdPermission {
    public static boolean hasPermission(Context context, Bundle resultExtras) {
        PendingIntent auth = resultExtras.getParcelable("auth");
        if (auth == null) {
            return false;
        }
        String senderPackage = auth.getCreatorPackage();
        return senderPackage != null
                && context.getPackageManager().checkSignatures(context.getPackageName(), senderPackage)
                        == PackageManager.SIGNATURE_MATCH;
    }
}
