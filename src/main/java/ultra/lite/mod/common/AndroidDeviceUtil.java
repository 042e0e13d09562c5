/*
 * Static helpers that read device and app state through the application context from
 * AppContextHolder: battery level and charging, display refresh rate and density, clocks, memory
 * class, locales, a user agent string, connectivity and foreground state. Battery readings come
 * from the sticky battery broadcast, which registering a null receiver returns without leaving a
 * registration behind. Most methods fall back to -1, an empty string or false when the system
 * supplies no data.
 */
package ultra.lite.mod.common;

import app.core.ServiceConnectionHelper;
import app.core.ServiceConnectionHandle;
import app.core.PlayServicesChecker;
import app.core.VisibilitySink;
import app.core.AnimationSupport;
import app.core.FeatureFlags;
import app.core.KeyboardUtils;
import app.core.AppContextHolder;
import app.core.ForegroundCache;
import app.core.PlayStoreChecker;
import app.core.HotspotDetector;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class AndroidDeviceUtil {
    /**
     * Matches digits followed by a capital L and captures the digits, so "42L" yields group "42".
     */
    public static final Pattern longLiteralPattern = Pattern.compile("^([0-9]+)L$");
    public static Long cachedLong;

    public static final float getBatteryPercent() {
        Context context = AppContextHolder.getContext();
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return -1.0f;
        }
        int raw = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        // Returns -1 when either extra is missing or scale is 0, which would divide by zero; level
        // 45 of scale 50 gives 90.0.
        return (raw != -1 && scale != -1 && scale != 0)
                ? (float) raw / scale * 100.0f
                : -1.0f;
    }

    /** The display's refresh rate against 60 Hz: 2.0 at 120 Hz; a frame count divided by it counts 60 Hz frames. */
    public static final float getFrameScale() {
        android.view.WindowManager windowManager = (android.view.WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRefreshRate() / 60.0f;
    }

    public static final float getDisplayDensity() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().density;
    }

    public static final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static final int dpToPx(float dp) {
        // Rounds to nearest with halves away from zero, mirroring the positive rule for negatives:
        // at density 1.5, 1.3 dp gives (int)(1.95 + 0.5) = 2 and -1.3 dp gives -2. A plain cast
        // would truncate negatives toward zero.
        if (dp > 0.0f) {
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }
        return -((int) (-dp * Resources.getSystem().getDisplayMetrics().density + 0.5f));
    }

    public static final long getElapsedRealtimeNanos() {
        // elapsedRealtimeNanos exists only from API 17, so older devices get millisecond precision
        // scaled to nanoseconds.
        return Build.VERSION.SDK_INT < 17
                ? TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime())
                : SystemClock.elapsedRealtimeNanos();
    }

    public static final long getMemoryClassBytes() {
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, and two 10-bit shifts multiply by 1048576, so 256
        // becomes 268435456.
        return am.getMemoryClass() << 10 << 10;
    }

    public static final long getUptimeNanos() {
        return TimeUnit.MILLISECONDS.toNanos(SystemClock.uptimeMillis());
    }

    public static final String getJoinedPair() {
        List<String> locales = KeyboardUtils.getLocales();
        // Yields the first two entries joined by a bar, the first alone if it is the only one, or
        // an empty string when there are none.
        if (locales == null || locales.size() <= 0) {
            return "";
        }
        String first = locales.get(0);
        return (locales.size() > 1) ? (first + "|" + locales.get(1)) : first;
    }

    public static final String getLocaleString() {
        Resources resources = AppContextHolder.getContext().getResources();
        if (resources == null || resources.getConfiguration() == null || resources.getConfiguration().locale == null) {
            return "";
        }
        return resources.getConfiguration().locale.toString();
    }

    public final String getCachedLocaleOrString() {
        // A string stored under key 1815 in FeatureFlags takes precedence over the device locale
        // when present.
        String cached = FeatureFlags.reader.getString(1815);
        return cached == null ? getLocaleString() : cached;
    }

    public static final String getUserAgentInfo() {
        String agent = System.getProperty("http.agent");
        StringBuilder sb = new StringBuilder();
        if (AnimationSupport.isSupported()) {
            sb.append("SupportsFresco=1 ");
        }
        if (PlayStoreChecker.isInstalledFromPlayStore()) {
            sb.append("modular=2 ");
        } else {
            sb.append("modular=3 ");
        }
        if (agent != null) {
            sb.append(agent);
        }
        // The result is capped at 512 characters, so the system http.agent text, appended last, is
        // what gets cut.
        if (sb.length() > 512) {
            return sb.substring(0, 512);
        }
        return sb.toString();
    }

    public static final void requestConnectionInfo(VisibilitySink sink) {
        Context context = AppContextHolder.getContext();
        ServiceConnectionHandle handle = ServiceConnectionHelper.getHandle(context);
        // Without a handle, the sink receives the result of KeyboardUtils.isReady().
        if (handle == null) {
            boolean ready = KeyboardUtils.isReady();
            sink.onVisibility(ready);
        } else {
            handle.connectionInfo.getTypeName();
            handle.connectionInfo.isConnected();
        }
    }

    public static final boolean isCharging() {
        Context context = AppContextHolder.getContext();
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int status = intent.getIntExtra("status", -1);
            // Status 2 and 5 are BatteryManager's CHARGING and FULL values, so a full battery on a
            // charger counts as charging.
            return status == 2 || status == 5;
        }
        return false;
    }

    public static final boolean isAppInForeground() {
        Context context = AppContextHolder.getContext();
        // With flag 315 on, the cached foreground value is used instead of querying running tasks.
        if (FeatureFlags.isEnabled(315)) {
            return ForegroundCache.foreground.get();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; the app counts as foreground when its package, compared
        // ignoring case, owns that task's top activity.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        ComponentName topActivity = tasks.get(0).topActivity;
        String packageName = topActivity.getPackageName();
        return packageName.equalsIgnoreCase(context.getPackageName());
    }

    public static final boolean isServiceConnected() {
        Context context = AppContextHolder.getContext();
        ServiceConnectionHandle handle = ServiceConnectionHelper.getHandle(context);
        return handle != null && handle.connectionInfo.isConnected();
    }

    public static final boolean isNetworkAvailable() {
        Context context = AppContextHolder.getContext();
        // When PlayServicesChecker reports unavailability, the result is false without any
        // connectivity lookup; otherwise it is HotspotDetector's verdict on the connectivity
        // manager.
        if (!PlayServicesChecker.isAvailable(context)) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return HotspotDetector.isActive(connectivity);
    }

    /**
     * Whether the screen is on and the device interactive.
     */
    public static final boolean isScreenOn() {
        PowerManager power = (PowerManager) AppContextHolder.getContext().getSystemService(Context.POWER_SERVICE);
        // A missing power service yields false.
        return power != null && power.isInteractive();
    }
}
