/*
 * Restores the last saved work host and analytics endpoint at construction, so the getters return
 * them before any new save.
 */
package app.core;

import android.content.Context;

public final class WorkConnection extends BaseConnection {
    public WorkConnection(
            Context appContext,
            MqttConfig config,
            Integer state,
            PrefsStoreProvider storesProvider) {
        
        super(appContext, config, state, storesProvider);
        
        PrefsStore2 prefs = this.storesProvider.getPreferences(Constants.HOSTS_PREFS);
        // Either value stays null until saveLastHost has stored it.
        hostNameIpv6 = prefs.preferences.getString("work_last_host", null);
        analyticsEndpoint = prefs.preferences.getString("work_last_analytics_endpoint", null);
    }
}
