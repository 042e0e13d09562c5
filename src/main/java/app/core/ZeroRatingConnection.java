/*
 * Restores the last zero-rating host only when it was saved within the past day; the analytics
 * endpoint is never set here, so it stays null.
 */
package app.core;

import android.content.Context;

public final class ZeroRatingConnection extends BaseConnection {
    
    /**
     * Hides the inherited config field inside this class.
     */
    private final ConnectionHosts config;
    
    public ZeroRatingConnection(
            Context appContext,
            MqttConfig config,
            Integer state,
            PrefsStoreProvider storesProvider,
            ConnectionHosts client) {
        
        super(appContext, config, state, storesProvider);
        this.config = client;
        
        PrefsStore2 prefs = this.storesProvider.getPreferences(Constants.HOSTS_PREFS);
        
        // A missing timestamp reads as 0, so the age is huge and no host is restored. Example: a
        // host saved 23 hours ago is under 86,400,000 ms and kept, while one saved 25 hours ago is
        // dropped.
        long ts = prefs.preferences.getLong("zero_rating_last_host_timestamp", 0L);
        if(System.currentTimeMillis() - ts < 24L * 60L * 60L * 1000L) {
            hostNameIpv6 = prefs.preferences.getString("zero_rating_last_host", null);
        }
    }
}
