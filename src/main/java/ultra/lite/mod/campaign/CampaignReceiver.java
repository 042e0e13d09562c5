/*
 * Handles a broadcast carrying a referrer string and routes it by app state. With no session
 * handler it is saved to preferences; with no active session it is stored on the handler.
 * Otherwise an event is posted and the referrer is tracked, but only when the session id is zero.
 */
package ultra.lite.mod.campaign;

import app.core.ActiveSession;
import app.core.Preferences;
import app.core.CacheEventBus;
import app.core.AppContext;
import app.core.LiteSessionHandler;
import app.core.ReferrerEvent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class CampaignReceiver extends BroadcastReceiver {
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // A missing or empty referrer extra ends handling with no side effects.
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        AppContext appCtx = AppContext.instance;
        if (appCtx.sessionHandler == null) {
            Preferences.putString("referrer_data", referrer);
            return;
        }

        long sessionId = appCtx.sessionHandler.getSessionId();
        // A nonzero session id skips every branch below, so the referrer is dropped.
        boolean active = (sessionId != 0L);
        if (!active) {
            LiteSessionHandler handler = appCtx.sessionHandler;
            if (!ActiveSession.isActive()) {
                handler.sessionToken = referrer;
                return;
            }
            // The event and the tracking call both get the same raw referrer string.
            CacheEventBus.bus.post(new ReferrerEvent(handler, referrer));
            LiteSessionHandler.trackPromoInstallReferrer(referrer);
        }
    }
}
