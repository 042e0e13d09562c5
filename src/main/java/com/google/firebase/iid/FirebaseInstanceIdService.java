/*
 * Handles instance-ID events: each intent runs A02, which clears the pending-retry flag and then
 * either fetches a token when the cached one is missing or expired, or drains the stored
 * topic-operation queue through subscribe and unsubscribe calls. A null token or an IOException
 * schedules a retry through A01, whose alarm delay doubles each time and is clamped to 10..28800
 * seconds. A01 also registers a connectivity receiver while offline. The static flag A02, guarded
 * by the static lock A01, lets A00 skip dispatching a new retry while one is pending. A08 reacts
 * to a new or forced token only in the LiteFirebaseInstanceIDService subclass.
 */
package com.google.firebase.iid;

import app.core.AppContext;
import app.core.ConnectivityRetryReceiver;
import app.core.DeviceState;
import app.core.FeatureFlags;
import app.core.IntentServiceBase;
import app.core.InstanceIdEvents;
import app.core.Preferences;
import app.core.ServiceResolver;
import app.core.TokenInfo;
import app.core.TokenManager;
import app.core.TopicQueue;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import ultra.lite.mod.notification.LiteFirebaseInstanceIDService;

/**
 * The static lock and flag are shared by every instance and by the static methods, so the retry
 * state is per process, not per service instance.
 */
public class FirebaseInstanceIdService extends IntentServiceBase {
    // Lock guarding the retry flag
    public static Object A01 = new Object();
    // Whether a retry is already scheduled
    public static boolean A02;
    public boolean A00 = false;

    /**
     * A token refresh retry fetches the token when needed; any other event (a token refresh asked
     * by Play services) fetches it and tells of it even when unchanged.
     */
    @Override
    public void handleIntent(Intent intent) {
        // An intent with a null action also counts as not a retry, so it forces the token
        // notification.
        A02(this, intent, !"ACTION_TOKEN_REFRESH_RETRY".equals(intent.getAction()));
    }

    // Called when the token has changed or a refresh is forced
    public void A08() {
        // Any other subclass gets no reaction to token changes.
        if(!(this instanceof LiteFirebaseInstanceIDService)) {
            return;
        }

        LiteFirebaseInstanceIDService liteService = (LiteFirebaseInstanceIDService) this;

        // The stored registration id is cleared only under this flag, while the device state reset
        // runs either way.
        if(FeatureFlags.isEnabled(1085)) {
            Preferences.putString("fcm_registration_id", null);
        }

        DeviceState.reset(liteService);
    }

    // Schedules a retry alarm with a doubling delay; when offline, also waits for a connectivity change
    private final void A01(Intent intent) {

        final Context context = this;

        boolean connected = false;

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        // A null NetworkInfo counts as offline.
        final NetworkInfo info = cm.getActiveNetworkInfo();

        connected = info != null && info.isConnected();

        // A null intent starts at 10 seconds, and a missing extra gives 0, which the clamp below
        // raises.
        int nextRetryDelay = intent == null ? 10 : intent.getIntExtra("next_retry_delay_in_seconds", 0);

        // For example, 0 while offline becomes 30, 0 while online becomes 10, and 40000 becomes
        // 28800, which is eight hours.
        if(nextRetryDelay < 10 && !connected) {
            nextRetryDelay = 30;
        }
        else if(nextRetryDelay < 10) {
            nextRetryDelay = 10;
        }
        else if(nextRetryDelay > 28800) {
            nextRetryDelay = 28800;
        }

        synchronized(A01) {

            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent retryIntent = new Intent("ACTION_TOKEN_REFRESH_RETRY");

            // The next attempt reads double this delay, e.g. 10, 20, 40 and so on; a doubled value
            // above 28800 is clamped when it is read back.
            retryIntent.putExtra("next_retry_delay_in_seconds", nextRetryDelay << 1);

            final Intent wrappedIntent = new Intent(context, FirebaseInstanceIdInternalReceiver.class);
            
            wrappedIntent.setAction("com.google.firebase.INSTANCE_ID_EVENT");
            wrappedIntent.putExtra("wrapped_intent", retryIntent);

            // The same request code and target with FLAG_UPDATE_CURRENT reuse one PendingIntent
            // and replace its extras, so a new schedule replaces the pending alarm instead of
            // adding a second one.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, wrappedIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // ELAPSED_REALTIME counts from boot without waking the device, and the largest delay,
            // 28800000 ms, fits in an int.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + nextRetryDelay * 1000, pendingIntent);

            // Set under the lock so A00 dispatches nothing until A02 handles the retry and clears
            // the flag.
            A02 = true;
        }

        if(!connected) {
            synchronized(ConnectivityRetryReceiver.class) {
                // The null check under the class lock registers at most one connectivity receiver
                // per process, on the application context so that it outlives this service.
                if(ConnectivityRetryReceiver.receiver == null) {
                    ConnectivityRetryReceiver.receiver = new ConnectivityRetryReceiver(nextRetryDelay);
                    getApplicationContext().registerReceiver(ConnectivityRetryReceiver.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                }
            }

        }

    }

    // Dispatches an immediate retry when the token is missing or expired, or topic operations are pending
    public static void A00(Context context, FirebaseInstanceId instanceId) {
        synchronized(A01) {
            // A cheap early exit; the flag is checked again before dispatching because it can
            // change during the token lookup.
            if(A02) {
                return;
            }
        }

        final TokenInfo info = TokenManager.instance.getToken("", instanceId.A02, "*");

        // A non-null next() means a topic operation is still queued.
        if(info == null || info.isExpired(TokenManager.expiry) || FirebaseInstanceId.A03.next() != null) {

            if(ServiceResolver.resolve(context) == null) {
                return;
            }
            else {

                synchronized(A01) {
                    if(!A02) {
                        // A delay of 0 means that, if this attempt fails, A01 raises it to 10 or
                        // 30 seconds.
                        InstanceIdEvents.getInstance().dispatch(context, "com.google.firebase.INSTANCE_ID_EVENT", new Intent("ACTION_TOKEN_REFRESH_RETRY").putExtra("next_retry_delay_in_seconds", 0));
                        A02 = true;
                    }
                }

            }

        }

    }

    // Fetches a new token when needed, otherwise works through the pending topic operations
    public static final void A02(final FirebaseInstanceIdService service, final Intent intent, final boolean redundant) {
        
        synchronized(A01) {
            // Cleared first so that a failure below can schedule a new retry and A00 can dispatch
            // again.
            A02 = false;
        }

        // With no resolvable service the intent is dropped and no retry is scheduled.
        if(ServiceResolver.resolve(service) != null) {

            final FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance(AppContext.get());

            final TokenInfo info = TokenManager.instance.getToken("", instanceId.A02, "*");

            try {
                if(info == null || info.isExpired(TokenManager.expiry)) {

                    try {

                        final String token = instanceId.A02(instanceId.A02, "*");

                        if(token != null) {
                            
                            // Runs with the flag already cleared, so queued topic operations get a
                            // follow-up event right after the fetch.
                            A00(service, instanceId);
                            
                            // The new token is announced when forced, when no token existed before
                            // or when it differs from the cached one.
                            if(redundant || info == null || !token.equals(info.token)) {

                                service.A08();

                            }
                            
                        }
                        else {

                            service.A01(intent);

                        }

                    }
                    catch(SecurityException ex) {

                        // A SecurityException is only logged; no retry is scheduled.
                        Log.e("FirebaseInstanceId", "Unable to get master token", ex);

                    }

                }
                else {

                    TopicQueue queue = FirebaseInstanceId.A03;

                    String next;

                    while((next = queue.next()) != null) {

                        final String[] values = next.split("!");

                        // Entries that are not "operation!topic" are skipped
                        if(values.length == 2) {

                            final String operation = values[0];
                            final String topic = values[1];

                            // Unknown operation codes do nothing but are still removed from the
                            // queue below.
                            switch(operation) {

                                // Subscribe
                                case "S": {
                                    
                                    final FirebaseInstanceId instance = FirebaseInstanceId.getInstance(AppContext.get());

                                    final TokenInfo tokenInfo = TokenManager.instance.getToken("", instance.A02, "*");

                                    // The token is read again for each entry; the IOException
                                    // escapes to the outer catch, which leaves this entry stored
                                    // so that it is retried.
                                    if(tokenInfo == null || tokenInfo.isExpired(TokenManager.expiry)) {
                                        throw new IOException("token not available");
                                    }
                                    else {

                                        Bundle bundle = new Bundle();

                                        // A topic "news" becomes "/topics/news".
                                        bundle.putString("gcm.topic", '/' + "topics/" + topic);
                                        bundle.putString("gmp_app_id", instance.A00.getIid().appId);

                                        instance.A01.subscribe(tokenInfo.token, '/' + "topics/" + topic, bundle);

                                    }

                                } break;

                                // Unsubscribe
                                case "U": {

                                    final FirebaseInstanceId instance = FirebaseInstanceId.getInstance(AppContext.get());

                                    final TokenInfo tokenInfo = TokenManager.instance.getToken("", instance.A02, "*");

                                    if(tokenInfo == null || tokenInfo.isExpired(TokenManager.expiry)) {
                                        throw new IOException("token not available");
                                    }
                                    else {

                                        Bundle bundle = new Bundle();

                                        bundle.putString("gcm.topic", '/' + "topics/" + topic);
                                        instance.A01.unsubscribe(tokenInfo.token, '/' + "topics/" + topic, bundle);

                                    }

                                } break;

                            }

                        }

                        // Removal runs only after the entry is handled, so a failure partway keeps
                        // the remaining entries stored.
                        synchronized(TopicQueue.lock) {

                            final SharedPreferences preferences = queue.store.prefs;

                            final String items = preferences.getString("topic_operaion_queue", "");
                            // Stored entries each start with a comma, e.g. ",S!news,U!sports";
                            // removing ",S!news" leaves ",U!sports", and an entry not at the head
                            // is left as it is.
                            final String searchable = ',' + next;

                            if(items.startsWith(searchable)) {
                                final String modified = items.substring(searchable.length());
                                preferences.edit().putString("topic_operaion_queue", modified).apply();
                            }
                            
                        }

                    }

                }
            }
            catch(IOException ex) {

                ex.getMessage();
                // Entries handled before the failure are already removed; the retry reuses the
                // delay carried by the current intent.
                service.A01(intent);

            }

        }        

    }

}
