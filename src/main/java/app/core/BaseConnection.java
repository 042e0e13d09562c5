/*
 * Holds the state shared by the work and zero-rating MQTT connections and chooses per-kind
 * behaviour through runtime type checks instead of overrides. Subclass constructors seed the host
 * and endpoint fields from the hosts preferences. saveLastHost writes those preferences back, and
 * the getters expose the fields through ConnectionHosts. Any connection other than WorkConnection
 * registers a broadcast receiver, which must be released with unregisterReceiver.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class BaseConnection implements ConnectionHosts {
    /**
     * Non-null only between a registration and the matching unregisterReceiver call.
     */
    private BroadcastReceiver receiver;
    /**
     * Volatile, so a value set on one thread is seen by getter calls on other threads; null until
     * assigned.
     */
    public volatile String analyticsEndpoint;
    public volatile String hostNameIpv6;
    public final Context context;
    public final MqttConfig config;
    public final Integer state;
    public final PrefsStoreProvider storesProvider;
    
    public BaseConnection(
            Context appContext,
            MqttConfig config,
            Integer state,
            PrefsStoreProvider storesProvider) {
        
        this.context = appContext;
        this.config = config;
        this.state = state;
        this.storesProvider = storesProvider;
    }
    
    public String getSwitchAction() {
        return this instanceof ZeroRatingConnection ?
            "com.facebook.rti.mqtt.ACTION_ZR_SWITCH" : "com.facebook.rti.mqtt.ACTION_WORK_SWITCH";
    }
    
    public String getOverridesPrefsName() {
        return this instanceof ZeroRatingConnection ?
            "ZeroRatingConnectionConfigOverrides" : "WorkConnectionConfigOverrides";
    }
    
    public void registerReceiver() {
        if(this instanceof WorkConnection) return;
        
        // The null check keeps one receiver per instance, so a repeated call does nothing until
        // unregisterReceiver clears the field.
        if(receiver == null) {
            receiver = new SwitchReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(getSwitchAction()));
        }
    }
    
    public final void unregisterReceiver() {
        if(receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch(IllegalArgumentException e) {
                Logger.error(getOverridesPrefsName(), e, "Failed to unregister broadcast receiver");
            }
            receiver = null;
        }
    }
    
    @Override
    public final String getHostNameIpv6() {
        return hostNameIpv6;
    }
    
    @Override
    public final String getAnalyticsEndpoint() {
        return analyticsEndpoint;
    }
    
    /**
     * The zero-rating branch ignores endpoint and stores the host with the current time, which
     * lets its constructor drop entries older than a day; the other branch stores host and
     * endpoint with no timestamp.
     */
    public void saveLastHost(String host, String endpoint) {
        if(this instanceof ZeroRatingConnection) {
            PrefsWriter writer = ((ZeroRatingConnection) this).storesProvider
                    .getPreferences(Constants.HOSTS_PREFS).edit();
            
            writer.editor.putString("zero_rating_last_host", host);
            writer.editor.putLong("zero_rating_last_host_timestamp", System.currentTimeMillis());
            writer.saveChanges();
        } else {
            PrefsWriter writer = ((WorkConnection) this).storesProvider
                    .getPreferences(Constants.HOSTS_PREFS).edit();
            
            writer.editor.putString("work_last_host", host);
            writer.editor.putString("work_last_analytics_endpoint", endpoint);
            writer.saveChanges();
        }
    }
    
    /**
     * True for a null host or one ending in a listed suffix, and non-work connections accept one
     * extra suffix. Each suffix starts with a dot, so a bare domain with no subdomain gives false.
     */
    public boolean isTrustedHost(String host) {
        if(this instanceof WorkConnection) {
            return host == null ||
                    host.endsWith(".facebook.com") ||
                    host.endsWith(".workplace.com");
        }
        return host == null ||
                host.endsWith(".facebook.com") ||
                host.endsWith(".workplace.com") ||
                host.endsWith(".pushnotifs.com");
    }
}
