/*
 * Fetches one token per account for a scope on a background thread, then hands the results to the
 * main thread. run walks the account names in order and calls TokenFetcher.fetch for each, so the
 * token list keeps the same order and size as the accounts list. It then posts a TokenResultTask
 * to MainThreadExecutor.instance, passing this task so the callback, flags and extra bytes travel
 * with the tokens.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AuthTokenTask extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.auth.AuthUtils$1";
    public final byte[] extra;
    public final int flags;
    public final List accounts;
    public final Context context;
    public final EventLogger callback;
    public final String scope;

    public AuthTokenTask(List accounts, Context context, String scope, EventLogger callback, int flags, byte[] extra) {
        // These two strings go to the NamedRunnable base class as the component name and the
        // operation name.
        super("AuthUtils", "getTokensBackground");
        this.accounts = accounts;
        this.context = context;
        this.scope = scope;
        this.callback = callback;
        this.flags = flags;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList tokens = new ArrayList();
        Iterator it = this.accounts.iterator();
        while (it.hasNext()) {
            // Each list element is cast to String, so accounts must hold account name strings; any
            // other element type throws ClassCastException.
            tokens.add(TokenFetcher.fetch(this.context, this.scope, (String) it.next()));
        }
        MainThreadExecutor.instance.post(new TokenResultTask(this, tokens));
    }
}
