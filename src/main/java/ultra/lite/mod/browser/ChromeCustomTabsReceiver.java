/*
 * Turns Chrome Custom Tabs menu actions into app actions. createPendingIntent packs a URL and a
 * request type into a broadcast aimed at this receiver, and onReceive unpacks them. Type 1 shares
 * the URL as plain text, type 2 uses the send-as-message action, type 3 opens it through
 * AppContext.openUrl, and any other type is logged.
 */
package ultra.lite.mod.browser;

import app.core.ActivityResolver;
import app.core.AppContext;
import app.core.AppContextHolder;
import app.core.SoftErrorReporter;
import app.core.ExperimentFlags;
import app.core.ExternalIntentLauncher;
import app.core.Logger;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class ChromeCustomTabsReceiver extends BroadcastReceiver {

    /**
     * The request type doubles as the request code, so each type gets its own PendingIntent.
     * FLAG_UPDATE_CURRENT replaces the extras of an existing one, so two type-1 calls with
     * different URLs leave one PendingIntent carrying the second URL.
     */
    public static PendingIntent createPendingIntent(final Context context, final Uri uri, final int requestType) {
        final Context applicationContext = context.getApplicationContext();
        final Intent intent = new Intent(applicationContext, ChromeCustomTabsReceiver.class);
        intent.putExtra("req", requestType);
        intent.putExtra("url", uri.toString());
        intent.setSelector(null);

        return PendingIntent.getBroadcast(applicationContext, requestType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Built on the holder context but launched with the caller's context; NEW_TASK is needed
     * because a receiver context is not an activity.
     */
    private static void sendTextIntent(final Context context, final String url, final String _action) {
        final Intent intent = new Intent(AppContextHolder.get(), ActivityResolver.get().getSendActivity());
        intent.setType("text/plain");
        intent.setAction(_action);
        intent.putExtra("android.intent.extra.TEXT", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ExternalIntentLauncher.get().launch(intent, context);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String url = intent.getStringExtra("url");
        // A missing req extra becomes -1 and falls to the default branch.
        final int requestType = intent.getIntExtra("req", -1);
        if (TextUtils.isEmpty(url)) {
            Logger.log("ChromeCustomTabsReceiver", "Got empty url");
            return;
        }

        switch (requestType) {
            case 1: {
                sendTextIntent(context, url, "android.intent.action.SEND");
                return;
            }

            case 2: {
                sendTextIntent(context, url, "ultra.lite.mod.intent.action.SEND_AS_MESSAGE");
                return;
            }

            case 3: {
                AppContext.openUrl(url, false, false);
                return;
            }

            default: {
                Logger.log("ChromeCustomTabsReceiver", "Warning - got unknown requestType %d.", requestType);
                final SoftErrorReporter reporter = SoftErrorReporter.instance;
                // Unknown types are always logged but reported with code 424 only when
                // isInvalidType returns true.
                if (!ExperimentFlags.isInvalidType(requestType)) return;

                reporter.report((short) 3, (short) 424, "Invalid ReqType");
                return;
            }
        }
    }

}
