/*
 * Builds one "device_status" analytics event every 60 seconds and logs it tagged with
 * Constants.PERIODIC. run fills the event step by step from system settings, the active network,
 * process memory and the cached foreground state. A missing setting drops only the two settings
 * keys, and when there is no active network the connection keys are left out.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public final class DeviceStatusTask implements PeriodicJob {

    @Override
    public long getIntervalMillis() {
        return TimeUnit.SECONDS.toMillis(60);
    }

    @Override
    public void run(final Context context) {
        final AnalyticsEvent event = new AnalyticsEventBuilder("device_status");
        // Mobile data and airplane mode status
        try {
            final ContentResolver resolver = context.getContentResolver();
            final boolean mobileDataEnabled, inFlightMode;
            // Settings.Global exists from API 17 onward; older releases read the keys from the
            // Secure and System tables instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // getInt without a default throws SettingNotFoundException when a key is absent,
                // and both booleans are put only after both reads succeed, so one missing key
                // omits both.
                mobileDataEnabled = (Settings.Global.getInt(resolver,
                        "mobile_data") != 0);
                inFlightMode = (Settings.Global.getInt(resolver,
                        Settings.Global.AIRPLANE_MODE_ON) != 0);
            } else {
                mobileDataEnabled = (Settings.Secure.getInt(resolver,
                        "mobile_data") != 0);
                inFlightMode = (Settings.System.getInt(resolver,
                        Settings.Global.AIRPLANE_MODE_ON) != 0);
            }
            event.putBoolean("mobile_data_enabled", mobileDataEnabled);
            event.putBoolean("airplane_mode_on", inFlightMode);
        } catch (Settings.SettingNotFoundException e) {
            // Ignore
        }
        // WiFi on or off?
        final WifiManager wifis = (WifiManager)
                context.getSystemService(Context.WIFI_SERVICE);
        event.putBoolean("wifi_enabled", wifis.isWifiEnabled());
        final ConnectivityManager connections = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo iface = connections.getActiveNetworkInfo();
        if (iface != null) {
            // Type and subtype of the active network
            String typeName = iface.getTypeName();
            // An empty type name is reported as "none" rather than an empty string.
            event.putString("connection", TextUtils.isEmpty(typeName)
                    ? "none" : typeName);
            String subtype = iface.getSubtypeName();
            // The subtype is replaced only when it is empty, the network is WiFi and a hotspot is
            // detected, so a real subtype is never overwritten.
            if (TextUtils.isEmpty(subtype)
                    && iface.getType() == ConnectivityManager.TYPE_WIFI
                    && HotspotDetector.isActive(connections)) {
                // WiFi network without subtype while a hotspot is detected
                subtype = "HOTSPOT";
            }
            // The key is omitted entirely instead of being sent empty.
            if (!TextUtils.isEmpty(subtype)) {
                event.putString("connection_subtype", subtype);
            }
            // Unlike wifi_enabled, this needs an actual connection on a WiFi active network, so it
            // is false whenever mobile data is the active network.
            final boolean wifiConnected = iface.getType()
                    == ConnectivityManager.TYPE_WIFI && iface.isConnected();
            event.putBoolean("wifi_connected", wifiConnected);
        }
        // Memory usage in bytes (PSS values are reported in KiB)
        final Debug.MemoryInfo mem = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mem);
        // PSS values are in KiB, so the shift by 10 multiplies by 1024; for example, 3000 KiB
        // becomes 3,072,000 bytes.
        final int totalPss = mem.dalvikPss + mem.nativePss + mem.otherPss;
        event.putInt("total_pss", totalPss << 10);
        event.putInt("dalvik_pss", mem.dalvikPss << 10);
        event.putInt("native_pss", mem.nativePss << 10);
        // Foreground state of the app
        final boolean fgNow = ForegroundCache.foreground.get();
        event.putBoolean("foreground", fgNow);
        event.putBoolean("ever_foregrounded", ForegroundCache.everForeground);
        AnalyticsEvent.log(event, Constants.PERIODIC);
    }

    @Override
    public String getAction() {
        return "ultra.lite.mod.analytics.CHECK_DEVICE_STATUS";
    }

    @Override
    public Integer getJobId() {
        // Returns the same id as DataUsageTask.
        return Constants.PERIODIC;
    }
}
