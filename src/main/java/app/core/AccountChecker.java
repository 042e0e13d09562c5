/*
 * Finds accounts whose type is the app's package name; hasAccount is true exactly when getAccount
 * finds one.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** Looks up this app's account in the account manager. */
public final class AccountChecker {
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(context.getPackageName());
        // With several accounts of that type, the first one the manager returns is used; with
        // none, null.
        return accounts.length > 0 ? accounts[0] : null;
    }

    public static boolean hasAccount(Context context) {
        return getAccount(context) != null;
    }
}
