/*
 * Persists image cache statistics for the current session in SharedPreferences, and on the next
 * construction turns the values left by the previous session into one analytics event. The
 * constructor checks a tracking flag first. If stats were left behind, each non-zero value is
 * copied into an AnalyticsEventBuilder and posted through BackgroundExecutor, and all keys are
 * removed before the flag is set again. During the session the CacheEventListener callbacks bump
 * per-cache counters, record the elapsed time at the latest hit, and keep running maxima of cache
 * size and entry count on puts.
 */
package app.core;

import android.content.SharedPreferences;

public final class ImageCacheStatsTracker implements CacheEventListener {
    private static final String FBLITE_IMAGE_CACHE_STATS = "fblite_image_cache_stats";
    private static final String IMAGE_CACHE_STATS_BITMAP_ENTRIES_MAX_COUNT = "image_cache_stats_bitmap_entries_max_count";
    private static final String IMAGE_CACHE_STATS_BITMAP_MAX_SIZE_BYTES = "image_cache_stats_bitmap_max_size_bytes";
    private static final String IMAGE_CACHE_STATS_BITMAP_MISS_COUNTER = "image_cache_stats_bitmap_miss_counter";
    private static final String IMAGE_CACHE_STATS_BITMAP_PUT_COUNTER = "image_cache_stats_bitmap_put_counter";
    private static final String IMAGE_CACHE_STATS_BTIMAP_HIT_COUNTER = "image_cache_stats_btimap_hit_counter";
    private static final String IMAGE_CACHE_STATS_DISK_GET_FAIL_COUNTER = "image_cache_stats_disk_get_fail_counter";
    private static final String IMAGE_CACHE_STATS_DISK_HIT_COUNTER = "image_cache_stats_disk_hit_counter";
    private static final String IMAGE_CACHE_STATS_DISK_INITIAL_SIZE_BYTES = "image_cache_stats_disk_initial_size_bytes";
    private static final String IMAGE_CACHE_STATS_DISK_MAX_SIZE_BYTES = "image_cache_stats_disk_max_size_bytes";
    private static final String IMAGE_CACHE_STATS_DISK_MISS_COUNTER = "image_cache_stats_disk_miss_counter";
    private static final String IMAGE_CACHE_STATS_DISK_PUT_COUNTER = "image_cache_stats_disk_put_counter";
    private static final String IMAGE_CACHE_STATS_ENCODED_ENTRIES_MAX_COUNT = "image_cache_stats_encoded_entries_max_count";
    private static final String IMAGE_CACHE_STATS_ENCODED_HIT_COUNTER = "image_cache_stats_encoded_hit_counter";
    private static final String IMAGE_CACHE_STATS_ENCODED_MAX_SIZE_BYTES = "image_cache_stats_encoded_max_size_bytes";
    private static final String IMAGE_CACHE_STATS_ENCODED_MISS_COUNTER = "image_cache_stats_encoded_miss_counter";
    private static final String IMAGE_CACHE_STATS_ENCODED_PUT_COUNTER = "image_cache_stats_encoded_put_counter";
    private static final String IMAGE_CACHE_STATS_SESSION_DURATION_MS = "image_cache_stats_session_duration_ms";
    private static final String IMAGE_CACHE_STATS_STAGING_AREA_HIT_COUNTER = "image_cache_stats_staging_area_hit_counter";
    private static final String IMAGE_CACHE_STATS_STAGING_AREA_MISS_COUNTER = "image_cache_stats_staging_area_miss_counter";
    private static final String IMAGE_CACHE_STATS_TRACKING = "image_cache_stats_tracking";
    /**
     * Set through setBitmapCache. onBitmapCachePut reads its size and count, so it must be set
     * before the first bitmap put event arrives.
     */
    private ImageCache bitmapCache;
    /**
     * Set through setEncodedCache and read by onEncodedCachePut, so it must be set before the
     * first encoded put event.
     */
    private ImageCache encodedCache;
    public final SharedPreferences preferences;
    private final Clock3 clock;
    /**
     * Captured once in the constructor, and session duration is measured from it: a hit at clock
     * 4500 after a start at 1000 stores 3500.
     */
    private final long startTimeMs;

    public ImageCacheStatsTracker(SharedPreferences preferences, Clock3 clock) {
        this.preferences = preferences;
        this.clock = clock;
        this.startTimeMs = clock.now();
        // Stats from the previous session are reported once and then cleared
        if (preferences.getBoolean(IMAGE_CACHE_STATS_TRACKING, false)) {
            AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder(FBLITE_IMAGE_CACHE_STATS);
            addStatFromPrefs(analyticsEventBuilder, "session_duration_ms", IMAGE_CACHE_STATS_SESSION_DURATION_MS);
            addStatFromPrefs(analyticsEventBuilder, "bitmap_put_counter", IMAGE_CACHE_STATS_BITMAP_PUT_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "bitmap_hit_counter", IMAGE_CACHE_STATS_BTIMAP_HIT_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "bitmap_miss_counter", IMAGE_CACHE_STATS_BITMAP_MISS_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "bitmap_max_size_bytes", IMAGE_CACHE_STATS_BITMAP_MAX_SIZE_BYTES);
            addStatFromPrefs(analyticsEventBuilder, "bitmap_entries_max_count", IMAGE_CACHE_STATS_BITMAP_ENTRIES_MAX_COUNT);
            addStatFromPrefs(analyticsEventBuilder, "encoded_put_counter", IMAGE_CACHE_STATS_ENCODED_PUT_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "encoded_hit_counter", IMAGE_CACHE_STATS_ENCODED_HIT_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "encoded_miss_counter", IMAGE_CACHE_STATS_ENCODED_MISS_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "encoded_max_size_bytes", IMAGE_CACHE_STATS_ENCODED_MAX_SIZE_BYTES);
            addStatFromPrefs(analyticsEventBuilder, "encoded_entries_max_count", IMAGE_CACHE_STATS_ENCODED_ENTRIES_MAX_COUNT);
            addStatFromPrefs(analyticsEventBuilder, "disk_put_counter", IMAGE_CACHE_STATS_DISK_PUT_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "disk_hit_counter", IMAGE_CACHE_STATS_DISK_HIT_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "disk_miss_counter", IMAGE_CACHE_STATS_DISK_MISS_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "disk_initial_size_bytes", IMAGE_CACHE_STATS_DISK_INITIAL_SIZE_BYTES);
            addStatFromPrefs(analyticsEventBuilder, "disk_max_size_bytes", IMAGE_CACHE_STATS_DISK_MAX_SIZE_BYTES);
            addStatFromPrefs(analyticsEventBuilder, "disk_get_fail_counter", IMAGE_CACHE_STATS_DISK_GET_FAIL_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "staging_area_hit_counter", IMAGE_CACHE_STATS_STAGING_AREA_HIT_COUNTER);
            addStatFromPrefs(analyticsEventBuilder, "staging_area_miss_counter", IMAGE_CACHE_STATS_STAGING_AREA_MISS_COUNTER);
            // The builder was given long values, not preference keys, so the clearStats call right
            // after this does not empty the event being posted.
            BackgroundExecutor.INSTANCE.post(new CacheStatsAdapter(this, analyticsEventBuilder));
            // This also removes the tracking flag. The line below sets it again, so the next
            // instance reports whatever this session records.
            clearStats(this.preferences);
        }
        // Written on every construction, including the first one, so the counters recorded from
        // now on are reported at the next start. apply() updates the in-memory values at once and
        // writes to disk asynchronously.
        this.preferences.edit().putBoolean(IMAGE_CACHE_STATS_TRACKING, true).apply();
    }

    /**
     * Removes the tracking flag and every stat key in one editor commit. Every read here defaults
     * to 0, so a new session then counts from zero.
     */
    public static void clearStats(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove(IMAGE_CACHE_STATS_TRACKING).remove(IMAGE_CACHE_STATS_SESSION_DURATION_MS).remove(IMAGE_CACHE_STATS_BITMAP_PUT_COUNTER).remove(IMAGE_CACHE_STATS_BTIMAP_HIT_COUNTER).remove(IMAGE_CACHE_STATS_BITMAP_MISS_COUNTER).remove(IMAGE_CACHE_STATS_BITMAP_MAX_SIZE_BYTES).remove(IMAGE_CACHE_STATS_BITMAP_ENTRIES_MAX_COUNT).remove(IMAGE_CACHE_STATS_ENCODED_PUT_COUNTER).remove(IMAGE_CACHE_STATS_ENCODED_HIT_COUNTER).remove(IMAGE_CACHE_STATS_ENCODED_MISS_COUNTER).remove(IMAGE_CACHE_STATS_ENCODED_MAX_SIZE_BYTES).remove(IMAGE_CACHE_STATS_ENCODED_ENTRIES_MAX_COUNT).remove(IMAGE_CACHE_STATS_DISK_PUT_COUNTER).remove(IMAGE_CACHE_STATS_DISK_HIT_COUNTER).remove(IMAGE_CACHE_STATS_DISK_MISS_COUNTER).remove(IMAGE_CACHE_STATS_DISK_INITIAL_SIZE_BYTES).remove(IMAGE_CACHE_STATS_DISK_MAX_SIZE_BYTES).remove(IMAGE_CACHE_STATS_DISK_GET_FAIL_COUNTER).remove(IMAGE_CACHE_STATS_STAGING_AREA_HIT_COUNTER).remove(IMAGE_CACHE_STATS_STAGING_AREA_MISS_COUNTER).apply();
    }

    /**
     * Copies one stored stat into the event under eventKey. Zero values, including absent keys
     * that read as 0, are skipped, so a stat that never changed is left out rather than sent as 0.
     */
    private void addStatFromPrefs(AnalyticsEventBuilder analyticsEventBuilder, String eventKey, String prefKey) {
        long value = this.preferences.getLong(prefKey, 0);
        if (value != 0) {
            analyticsEventBuilder.putLong(eventKey, value);
        }
    }

    /**
     * Keeps the larger of the stored and the given value: stored 2048 with value 1024 leaves 2048,
     * while value 4096 replaces it. It is synchronized so that two puts cannot both read the old
     * maximum and overwrite each other.
     */
    private synchronized void putMaxStat(String prefKey, long value) {
        this.preferences.edit().putLong(prefKey, Math.max(this.preferences.getLong(prefKey, 0), value)).apply();
    }

    /**
     * Adds one to the counter under prefKey. It is synchronized because the read and the write are
     * separate preference calls. When isHit is true it also overwrites the session duration with
     * the time since construction, so the reported duration ends at the last hit, not at the last
     * event of any kind.
     */
    private synchronized void incrementCounter(String prefKey, boolean isHit) {
        long count = this.preferences.getLong(prefKey, 0);
        this.preferences.edit().putLong(prefKey, count + 1).apply();
        if (isHit) {
            long now = this.clock.now() - this.startTimeMs;
            this.preferences.edit().putLong(IMAGE_CACHE_STATS_SESSION_DURATION_MS, now).apply();
        }
    }

    @Override
    public final void onBitmapCacheHit(CacheEvent cacheEvent) {
        // Bitmap, disk and encoded hits pass true. Staging area hits, misses and puts pass false,
        // so they never move the session duration.
        incrementCounter(IMAGE_CACHE_STATS_BTIMAP_HIT_COUNTER, true);
    }

    @Override
    public final void onBitmapCacheMiss(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_BITMAP_MISS_COUNTER, false);
    }

    /**
     * Synchronized on this, like incrementCounter and putMaxStat, so the counter and both maxima
     * are updated as one step against other synchronized updates.
     */
    @Override
    public final synchronized void onBitmapCachePut(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_BITMAP_PUT_COUNTER, false);
        putMaxStat(IMAGE_CACHE_STATS_BITMAP_MAX_SIZE_BYTES, this.bitmapCache.getSizeInBytes());
        putMaxStat(IMAGE_CACHE_STATS_BITMAP_ENTRIES_MAX_COUNT, this.bitmapCache.getCount());
    }

    @Override
    public final void onDiskReadFail(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_DISK_GET_FAIL_COUNTER, false);
    }

    @Override
    public final void onDiskCacheHit(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_DISK_HIT_COUNTER, true);
    }

    @Override
    public final void onDiskCacheMiss(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_DISK_MISS_COUNTER, false);
    }

    /**
     * The stored maximum is read before putMaxStat raises it. A zero means no non-zero disk size
     * was recorded since the last clear, so the current size is also saved as the initial size.
     * Example: the first put sees 0 and stores size 5000 as both max and initial; a later put at
     * 7000 only raises the max.
     */
    @Override
    public final synchronized void onDiskCachePut(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_DISK_PUT_COUNTER, false);
        long storedMaxSize = this.preferences.getLong(IMAGE_CACHE_STATS_DISK_MAX_SIZE_BYTES, 0);
        PipelineRegistry factory = PipelineRegistry.instance;
        // The shared PipelineRegistry instance is checked for null before its main disk cache size
        // is read.
        Conditions.checkNotNull(factory, "ImagePipelineFactory was not initialized!");
        long diskSize = factory.mainDiskCache.getSize();
        putMaxStat(IMAGE_CACHE_STATS_DISK_MAX_SIZE_BYTES, diskSize);
        if (storedMaxSize == 0) {
            this.preferences.edit().putLong(IMAGE_CACHE_STATS_DISK_INITIAL_SIZE_BYTES, diskSize).apply();
        }
    }

    @Override
    public final void onEncodedCacheHit(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_ENCODED_HIT_COUNTER, true);
    }

    @Override
    public final void onEncodedCacheMiss(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_ENCODED_MISS_COUNTER, false);
    }

    @Override
    public final synchronized void onEncodedCachePut(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_ENCODED_PUT_COUNTER, false);
        putMaxStat(IMAGE_CACHE_STATS_ENCODED_MAX_SIZE_BYTES, this.encodedCache.getSizeInBytes());
        putMaxStat(IMAGE_CACHE_STATS_ENCODED_ENTRIES_MAX_COUNT, this.encodedCache.getCount());
    }

    @Override
    public final void onStagingAreaHit(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_STAGING_AREA_HIT_COUNTER, false);
    }

    @Override
    public final void onStagingAreaMiss(CacheEvent cacheEvent) {
        incrementCounter(IMAGE_CACHE_STATS_STAGING_AREA_MISS_COUNTER, false);
    }

    /**
     * The caches are injected after construction, and nothing here checks them for null.
     */
    @Override
    public final void setBitmapCache(ImageCache imageCache) {
        this.bitmapCache = imageCache;
    }

    @Override
    public final void setEncodedCache(ImageCache imageCache) {
        this.encodedCache = imageCache;
    }
}
