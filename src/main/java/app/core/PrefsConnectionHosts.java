/*
 * Answers ConnectionHosts queries straight from the connection preferences, reading them afresh on
 * each call and caching nothing.
 */
package app.core;

import android.content.Context;

public final class PrefsConnectionHosts implements ConnectionHosts {
    
    public final Context context;
    
    public PrefsConnectionHosts(Context context) {
        this.context = context;
    }
    
    @Override
    public final String getAnalyticsEndpoint() {
        // Returns null when the key has never been written.
        return new PrefsStoreProvider(context).getPreferences(Constants.CONNECTION_PREFS)
                .preferences.getString("analytics_endpoint", null);
    }
    
    @Override
    public final String getHostNameIpv6() {
        return new PrefsStoreProvider(context).getPreferences(Constants.CONNECTION_PREFS)
                .preferences.getString("host_name_ipv6", null);
    }
}
