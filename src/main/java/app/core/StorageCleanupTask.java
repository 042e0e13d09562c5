/*
 * Scheduled task that runs every 60 seconds and, while a session is active, either handles a
 * low-storage notification or clears cached media, chosen by flag 966. With 966 on, a notification
 * with the free megabytes is shown when its day interval, a storage check, a show-count cap and a
 * free-space threshold allow, and the count and time go to preferences. With 966 off, image and
 * video caches are cleared at once when storage checks low and flag 798 is on, or else by file age
 * on a day interval from session properties. Each clearing path logs an analytics event with sizes
 * before and after.
 */
package app.core;

import android.content.Context;
import android.os.Environment;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class StorageCleanupTask implements ScheduledTask {
    @Override
    public final void execute(Context context) {
        // Nothing runs without an active session; its properties and cacheStore are used below.
        ActiveSession reporterContext = AppContext.current.activeSession;
        if (reporterContext != null) {
            PropertyReadable propertyReadable = reporterContext.getProperties();
            boolean lowStorageHandled;
            if (!FeatureFlags.isEnabled(966)) {
                // With flag 966 off, the cleanup branch below runs instead of the notification
                // logic.
                lowStorageHandled = false;
            } else {
                // Interval in days; the default -1 turns this path off through trackingEnabled.
                int notificationIntervalDays = FeatureFlags.getInt(967, -1);
                // -1 means no notification has been recorded yet, which makes notAlreadyDone true.
                long lastNotificationTime = Preferences.getLong("resources_low_storage_notification_last_occur", -1);
                boolean trackingEnabled = notificationIntervalDays >= 0;
                boolean notAlreadyDone = lastNotificationTime < 0;
                // Example: with a 7-day interval, now minus 604,800,000 ms must be at or past the
                // last show time. With an interval of -1 this value is computed but
                // trackingEnabled discards it.
                boolean isOverdue = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(notificationIntervalDays) >= lastNotificationTime;
                boolean needsCheck = trackingEnabled && (notAlreadyDone || isOverdue);
                boolean withinLimit;
                if (needsCheck && StorageReporter.isAppDataBelowLimit(context)) {
                    // Flag 968 caps the total number of shows; with its default of 0 the stored
                    // count is never below it, so nothing is shown.
                    withinLimit = Preferences.getLong("resources_num_of_times_low_storage_notification_occur", 0) < FeatureFlags.getLongOrDefault(968, 0L);
                } else {
                    withinLimit = false;
                }
                // The notification goes out only while the check is due, storage is low and it has
                // been shown fewer times than the limit.
                if (withinLimit) {
                    long freeBytes = Analytics.externalStorage.getAvailableBytes(context.getApplicationInfo().dataDir);
                    // Bytes to megabytes
                    double freeMegabytes = freeBytes / 1.048576E06;
                    // The notification goes out only when free megabytes are at least flag 969,
                    // which defaults to 0.
                    if (!(freeMegabytes < FeatureFlags.getLongOrDefault(969, 0L))) {
                        // The shared options instance is reset before being filled for this
                        // notification.
                        NotificationOptions options = Shared.instance;
                        options.reset();
                        PushType pushType = PushType.SAVE_STORAGE;
                        String headerText = FeatureFlags.getString(965);
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        numberFormat.setMaximumFractionDigits(1);
                        numberFormat.setRoundingMode(RoundingMode.DOWN);
                        // Free space is truncated to at most one decimal in the default locale;
                        // e.g. 1,100,000 bytes is about 1.049 MB and formats as 1.
                        String formattedSize = numberFormat.format(freeMegabytes);
                        ClientStrings clientStrings = ClientStrings.INSTANCE;
                        String message = clientStrings.lookupString(15, context) + " " + formattedSize + "MB";
                        boolean soundEnabled = FeatureFlags.isEnabled(974);
                        ShortcutCache.showLocalNotification(context, options, headerText, "local_notification_save_storage", message, pushType, clientStrings.lookupString(14, context), soundEnabled);
                        // The show count and time are stored only when a notification is shown,
                        // feeding the cap and interval checks on later runs.
                        Preferences.putLong("resources_num_of_times_low_storage_notification_occur",
                                Preferences.getLong("resources_num_of_times_low_storage_notification_occur", 0) + 1);
                        Preferences.putLong("resources_low_storage_notification_last_occur", System.currentTimeMillis());
                        LowStorageNotifier.logLowStorage(context, freeBytes, "show");
                    }
                }
                // Set whenever flag 966 is on, even if nothing was shown, so cleanup never runs in
                // the same pass.
                lowStorageHandled = true;
            }
            if (!lowStorageHandled) {
                boolean shouldClean;
                // The below-limit check is repeated here, separate from the notification path.
                if (!StorageReporter.isAppDataBelowLimit(context)) {
                    shouldClean = false;
                } else {
                    long appSizeBytes = StorageReporter.getAppDataSize(context);
                    long availableBytes = Analytics.externalStorage.getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
                    // Immediate clearing also needs flag 798; when it is off, sizes are still
                    // measured and logged with should_clean_cache false.
                    shouldClean = FeatureFlags.isEnabled(798);
                    long appSizeAfter;
                    long availableAfter;
                    if (shouldClean) {
                        // Clears the four image and video cache types, then measures again so the
                        // event can compare before and after.
                        new StorageReporter(context, reporterContext.cacheStore, 0, 0).clearCacheFiles(Arrays.asList(new String[]{CacheType.IMAGES.toString(), CacheType.IMAGE_CACHE.toString(), CacheType.VIDEO.toString(), CacheType.VIDEO_EXO_PLAYER.toString()}), false);
                        appSizeAfter = StorageReporter.getAppDataSize(context);
                        availableAfter = Analytics.externalStorage.getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
                    } else {
                        appSizeAfter = appSizeBytes;
                        availableAfter = availableBytes;
                    }
                    AnalyticsEvent b = new AnalyticsEventBuilder("fblite_red_zone_user_clear_media");
                    // The available_* pair is filled from app data size, while the external_* pair
                    // holds free bytes on external storage.
                    b.putLong("available_before_clear", appSizeBytes);
                    b.putLong("available_after_clear", appSizeAfter);
                    b.putLong("external_available_before_clear", availableBytes);
                    b.putLong("external_available_after_clear", availableAfter);
                    b.putBoolean("should_clean_cache", shouldClean);
                    AnalyticsEvent.log(b);
                }
                // Reached when storage is not below the limit or flag 798 is off, so the age-based
                // clear is the fallback.
                if (!shouldClean) {
                    Integer callbackVal = propertyReadable.getInteger(632);
                    // Session property 632 gives the interval in days; a missing value becomes -1,
                    // which disables the age-based clear.
                    int cleanInterval = callbackVal != null ? callbackVal.intValue() : -1;
                    long intervalPreference = Preferences.getLong("resources_storage_clear_cache_on_background_last_occur", -1);
                    boolean intervalEnabled = cleanInterval >= 0;
                    boolean notDoneYet = intervalPreference < 0;
                    // Same schedule test as the notification path: never recorded, or at least
                    // cleanInterval days since the stored time.
                    boolean intervalElapsed = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(cleanInterval) >= intervalPreference;
                    boolean intervalNeedsCheck = intervalEnabled && (notDoneYet || intervalElapsed);
                    if (intervalNeedsCheck) {
                        StorageReporter reporter = new StorageReporter(context, reporterContext.cacheStore, 0, 0);
                        long appSize = StorageReporter.getAppDataSize(context);
                        long availBytes = Analytics.externalStorage.getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
                        Integer imageDays = propertyReadable.getInteger(634);
                        // videoDays only sets should_clean_video_cache; the age limit for all four
                        // cache types comes from imageDays.
                        Integer videoDays = propertyReadable.getInteger(633);
                        List<String> mediaTypes = new ArrayList<>();
                        mediaTypes.addAll(Arrays.asList(new String[]{CacheType.IMAGES.toString(), CacheType.IMAGE_CACHE.toString()}));
                        mediaTypes.addAll(Arrays.asList(new String[]{CacheType.VIDEO.toString(), CacheType.VIDEO_EXO_PLAYER.toString()}));
                        List cacheDirs = StorageReporter.getCacheDirs(context);
                        int imageDaysValue = imageDays != null ? imageDays.intValue() : -1;
                        // Age limit is passed in minutes
                        if (imageDays != null) {
                            // Example: imageDays 7 passes 10,080 minutes; a missing imageDays
                            // skips this call.
                            reporter.clearOldFilesInFolders(mediaTypes, imageDaysValue * 1440, cacheDirs);
                        }
                        long newAppSize = StorageReporter.getAppDataSize(context);
                        long newAvailBytes = Analytics.externalStorage.getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
                        // A missing imageDays maps to -1 and reports false, while a present
                        // negative value is still passed to the call above.
                        boolean cleanedImages = imageDaysValue >= 0;
                        boolean cleanedVideos = videoDays != null ? videoDays.intValue() >= 0 : false;
                        AnalyticsEvent event = new AnalyticsEventBuilder("fblite_user_clear_media_on_background");
                        event.putLong("available_before_clear", appSize);
                        event.putLong("available_after_clear", newAppSize);
                        event.putLong("external_available_before_clear", availBytes);
                        event.putLong("external_available_after_clear", newAvailBytes);
                        event.putBoolean("should_clean_image_cache", cleanedImages);
                        event.putBoolean("should_clean_video_cache", cleanedVideos);
                        AnalyticsEvent.log(event);
                    }
                }
            }
        }
    }

    @Override
    public final long getIntervalMillis() {
        // Sixty seconds, i.e. 60,000 ms between runs.
        return TimeUnit.SECONDS.toMillis(60L);
    }

    @Override
    public final String getTaskName() {
        return "ultra.lite.mod.storageusage.STORAGE_USAGE";
    }

    @Override
    public final Integer getPriority() {
        return Constants.PRIORITY_HIGHEST;
    }
}
