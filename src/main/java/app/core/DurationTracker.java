/*
 * Measures how long tracked ads stay on screen, in two independent modes: one overall interval per
 * ad in visibleSince, and per-threshold intervals in visibleSinceByThreshold, keyed by each
 * THRESHOLDS value. Callers drive it through updateVisibility, which computes an ad's overlap with
 * the container bounds. A newly visible ad opens an interval, stored as a millisecond offset from
 * startTimeMillis; an ad that stops being visible closes its interval, which is reported and
 * deleted. Reports go through DurationTrackingUtil.sendDuration or Analytics.connection, tagged
 * with a status aggregated from the ad's events, and flushAll closes every open interval at once.
 */
package app.core;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashMap;

public class DurationTracker {
    /**
     * Only these values have a map in visibleSinceByThreshold, so any threshold passed in
     * threshold mode must be one of them; 127 is handled specially in updateVisibility.
     */
    public static final byte[] THRESHOLDS = {0, 50, 100, 127};
    public final HashMap visibleSinceByThreshold;
    /**
     * Wall-clock base for all stored offsets, which are kept as int milliseconds relative to it.
     */
    public final long startTimeMillis;
    public final boolean trackingEnabled;
    public final byte minPercent;
    public final int minDuration;
    /**
     * Stays null until assigned from outside; updateVisibility dereferences it without a check, so
     * it must be set first.
     */
    public SparseArray trackedAds;
    public final SparseIntArray visibleSince;

    public DurationTracker(boolean enabled, byte minPercent, int minDuration) {
        this.visibleSince = new SparseIntArray(3);
        this.trackedAds = null;
        this.startTimeMillis = System.currentTimeMillis();
        this.trackingEnabled = enabled;
        this.minPercent = minPercent;
        this.minDuration = minDuration;
        // One empty SparseIntArray per threshold is created up front, so later lookups by a listed
        // threshold never return null.
        this.visibleSinceByThreshold = new HashMap(THRESHOLDS.length);
        for (int i = 0; i < THRESHOLDS.length; i++) {
            visibleSinceByThreshold.put(THRESHOLDS[i], new SparseIntArray(3));
        }
    }

    private void reportTrackingEnd(int adId, long atMillis) {
        int visibleSinceMillis = this.visibleSince.get(adId); //When it became visible
        int timePassed = (int) (atMillis - this.startTimeMillis); //time elapsed since the beginning
        // Example: visible from offset 2000 and ended 5000 ms after start gives 3000 ms; a missing
        // entry reads as 0 from SparseIntArray.get.
        int duration = timePassed - visibleSinceMillis;
        final Connection connection = Analytics.connection;
        int status;
        // Ads without a TrackedAd entry are still reported, with the status mapped from
        // LogEventType.UNKNOWN.
        if (trackedAds != null && (trackedAds.get(adId) != null)) {
            TrackedAd trackedAd = (TrackedAd) trackedAds.get(adId);
            status = ImageStateMapper.toStatusCode(DurationTrackingUtil.aggregateState(trackedAd.events));
        } else {
            status = ImageStateMapper.toStatusCode(LogEventType.UNKNOWN);
        }
        DurationTrackingUtil.sendDuration(connection, adId, status, duration, minDuration);
    }

    private void reportThresholdEnd(int adId, long atMillis, SparseIntArray visibleSince, byte threshold) {
        int visibleSinceMillis = visibleSince.get(adId); //When it became visible
        int timePassed = (int) (atMillis - this.startTimeMillis); //time passed since the tracker activated
        int duration = timePassed - visibleSinceMillis; // time the ad was on screen (approximately)
        Connection connection = Analytics.connection;
        int status;
        if (trackedAds != null && (trackedAds.get(adId) != null)) {
            TrackedAd trackedAd = (TrackedAd) trackedAds.get(adId);
            status = ImageStateMapper.toStatusCode(DurationTrackingUtil.aggregateState(trackedAd.events));
        } else {
            status = ImageStateMapper.toStatusCode(LogEventType.UNKNOWN);
        }
        if (Log.isLoggable("DurationTrackingUtil", Log.DEBUG)) {
            Object[] args = new Object[4];
            args[0] = adId;
            args[1] = threshold;
            args[3] = visibleSinceMillis;
            args[2] = duration;
            Logger3.log("Will send: partner ad trackingId {} was on screen at {} percent for {}ms starting at {}.", args);
        }
        // With no connection the interval is silently dropped; callers still delete the entry
        // afterwards.
        if (connection != null) {
            connection.sendPacket(adId, threshold, duration, visibleSinceMillis, status);
        }

    }

    public static void updateVisibility(DurationTracker tracker, int index, int boundsTop, int boundsBottom, long atMillis, Integer statusCode, byte minPercent, boolean thresholdsOnly) {
        boolean thresholdsList = thresholdsOnly;
        long referenceTimeMillis = atMillis;
        int itemTop = boundsTop;
        int itemBottom = boundsBottom;
        byte threshold = minPercent;
        int trackingId = index;
        // index is a position in trackedAds, not an ad id; the id is read from the key at that
        // position.
        int adId = tracker.trackedAds.keyAt(trackingId);
        boolean isVisible = false;
        TrackedAd trackedAd = (TrackedAd) tracker.trackedAds.valueAt(trackingId);
        // A bound of -1 on either edge, or no vertical overlap, leaves the ad invisible.
        if (trackedAd.start != -1 && trackedAd.end != -1 && trackedAd.start <= itemBottom && trackedAd.end >= itemTop) {
            int intersectionTop = Math.max(itemTop, trackedAd.start);
            int intersectionBot = Math.min(itemBottom, trackedAd.end);
            int intersectionSize = intersectionBot - intersectionTop;
            int itemSize = trackedAd.end - trackedAd.start;
            // Zero-sized overlap, ad or container skip the percentages and avoid dividing by zero.
            if (intersectionSize != 0 && itemSize != 0 && (itemBottom - itemTop) != 0) {
                // Integer division truncates. Example: container 0..1000 and ad 900..1100 overlap
                // by 100, giving 50% of the ad and 10% of the container, so threshold 50 counts as
                // visible.
                int itemViewPercent = (100 * intersectionSize) / itemSize;
                int containerViewPercent = (100 * intersectionSize) / (itemBottom - itemTop);
                if (thresholdsList) {
                    // 127 requires the ad to fill the whole container.
                    if (threshold == 127) {
                        isVisible = containerViewPercent >= 100;
                    } else if (itemViewPercent >= threshold) {
                        isVisible = true;
                    }
                } else if (itemViewPercent >= threshold || containerViewPercent >= threshold) {
                    isVisible = true;
                }
            }
        }
        boolean itemInList = tracker.isVisible( adId, thresholdsList, threshold);
        // Opening an interval only when none is recorded keeps the first start time across
        // repeated visible updates.
        if (!itemInList && isVisible) {
            SparseIntArray ad = thresholdsList ?(SparseIntArray) tracker.visibleSinceByThreshold.get(threshold):tracker.visibleSince;
            int timeMillis = (int) (referenceTimeMillis - tracker.startTimeMillis);
            ad.put(adId, timeMillis);
        } else if (itemInList && !isVisible && tracker.trackedAds != null) {
            if (tracker.isVisible(adId, thresholdsList, threshold)) {
                SparseIntArray visibilityStart;
                if (thresholdsList) {
                    visibilityStart = (SparseIntArray) tracker.visibleSinceByThreshold.get(threshold);
                } else {
                    visibilityStart = tracker.visibleSince;
                }
                // With feature 886 enabled, the interval is closed without a report unless
                // statusCode is LogEventType.UNKNOWN.
                if (!FeatureFlags.isEnabled(886) || statusCode == LogEventType.UNKNOWN) {
                    if (thresholdsList) {
                        tracker.reportThresholdEnd(adId, referenceTimeMillis, visibilityStart, threshold);
                    } else {
                        tracker.reportTrackingEnd(adId, referenceTimeMillis);
                    }
                }
                // The entry is removed whether or not it was reported, so the next visible update
                // opens a fresh interval.
                visibilityStart.delete(adId);
            }
        }
    }

    /**
     * Reports whether an open interval exists for the ad in the chosen map, not whether it is
     * currently on screen.
     */
    private boolean isVisible(int adId, boolean thresholdsList, byte threshold) {
        SparseIntArray ad = thresholdsList?(SparseIntArray) this.visibleSinceByThreshold.get(threshold):visibleSince;
        int adIndex = ad.indexOfKey(adId);
        return adIndex >= 0;
    }


    public final void flushAll(long toTimeMillis) {
        for (int i = 0; i < this.visibleSince.size(); i++) {
            final int adId = this.visibleSince.keyAt(i);
            // Reporting must precede clear(), because the report reads the start offset from
            // visibleSince.
            this.reportTrackingEnd(adId, toTimeMillis);
        }
        this.visibleSince.clear();
        for (Object key : this.visibleSinceByThreshold.keySet()) {
            SparseIntArray visibleSinceMap = (SparseIntArray) this.visibleSinceByThreshold.get(key);
            for (int j = 0; j < visibleSinceMap.size(); j++) {
                int adId = visibleSinceMap.keyAt(j);
                this.reportThresholdEnd(adId, toTimeMillis, visibleSinceMap, ((Byte) key).byteValue());
            }
            visibleSinceMap.clear();
        }
    }

}
