/*
 * Logs one low-storage analytics event at LOW_STORAGE priority. It carries the figure from
 * StorageReporter.getAppDataSize along with the caller's cache size and action string.
 */
package app.core;

import android.content.Context;

public final class LowStorageNotifier {
    public static void logLowStorage(Context context, long cacheSize, String action) {
        // 获取剩余的可用空间
        long availableInternal = StorageReporter.getAppDataSize(context);
        final AnalyticsEvent event = new AnalyticsEventBuilder("fblite_low_storage_notification");
        event.putLong("available_internal", availableInternal);
        event.putLong("cache_size", cacheSize);
        event.putString("action", action);
        Analytics.logWithPriority(event, LogEventType.LOW_STORAGE);
    }
}
