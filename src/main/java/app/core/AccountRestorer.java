package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** Takes the stored user from the app's account after a logout, for the next login. */
public final class AccountRestorer {
    public static void restore(Context context, Account account) {
        String userId = AccountManager.get(context).getUserData(account, "user_id");
        if (userId != null) {
            Preferences.putString("account_user_id", userId);
        }
    }
}
