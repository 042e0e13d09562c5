package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Fetches the auth token of one account for a scope through the platform's AccountManager, on the
 * calling thread (AuthTokenTask). An account the device does not hold, or a fetch that fails,
 * gives null.
 */
public final class TokenFetcher {
    /** Type of the accounts AuthTokenTask names (Google accounts). */
    public static final String ACCOUNT_TYPE = "com.google";

    public static String fetch(Context context, String scope, String accountName) {
        try {
            return AccountManager.get(context).blockingGetAuthToken(new Account(accountName, ACCOUNT_TYPE), scope, true);
        } catch (Exception e) {
            DebugLog.warn("AuthUtils", "Cannot get token: " + e);
            return null;
        }
    }
}
