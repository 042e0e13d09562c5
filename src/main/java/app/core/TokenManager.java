package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The instance-id tokens stored on the device, by subtype, authorized entity and scope, and the
 * app version that a token must have been made for (expiry) to still be current.
 */
public final class TokenManager {
    public static final TokenManager instance = new TokenManager(AppContext.get());
    public static final String expiry = appVersion(AppContext.get());

    public final SharedPreferences prefs;

    public TokenManager(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    private static String appVersion(Context context) {
        try {
            return Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The stored token of subtype, entity and scope, or null when none is stored. */
    public synchronized TokenInfo getToken(String subtype, String entity, String scope) {
        return TokenInfo.parse(prefs.getString(subtype + "|T|" + entity + "|" + scope, null));
    }
}
