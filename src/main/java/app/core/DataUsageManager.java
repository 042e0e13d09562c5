/*
 * Measures this app's own network traffic, split into wifi and mobile and into foreground and
 * background, and stores it as deltas between calls. recordUsage is the entry point: below API 26
 * it parses the kernel per-uid counter file into TrafficRecord rows and sums the rows for this uid
 * by interface; from API 26 it asks NetworkStatsManager for summaries from time 0 to now. Both
 * paths call loadUsageId first and then saveSample, which depends on usageId and storedUsageId set
 * by that call. saveSample diffs the new totals against the last raw sample kept in preferences,
 * may append records to a 90-day file, and builds a per-user sample that is logged as an analytics
 * event when it is closed.
 */
package app.core;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ultra.lite.mod.datausage.QtaguidReader;
import ultra.lite.mod.datausage.TrafficStatsReader;

public final class DataUsageManager {

    /**
     * Lazily created by getInstance and then reused, so the mobile interface set and the reader
     * are built once per process.
     */
    private static DataUsageManager instance;
    /**
     * Source of the random usage ids; the instance field random is used only for sampling which
     * errors get logged.
     */
    private static final Random random2 = new Random();
    
    /**
     * 86,400,000 ms; used for the five-day cleanup interval and the 90-day retention cutoff.
     */
    public static final long dayMillis = TimeUnit.DAYS.toMillis(1);
    
    /**
     * 21,600,000 ms; a stored per-user sample older or newer than this by at least this gap is
     * closed instead of merged.
     */
    public static final long sixHoursMillis = TimeUnit.HOURS.toMillis(6);

    /**
     * Interface names whose traffic counts as mobile on the pre-26 path; any interface not in this
     * set and not starting with "wlan" is ignored.
     */
    public final Set mobileInterfaces;
    public TrafficStatsReader reader;
    public final Random random = new Random();
    /**
     * Id for the current counting run; when it differs from storedUsageId, saveSample treats the
     * new totals as fresh rather than subtracting the previous sample.
     */
    public long usageId;
    /**
     * Value read from preferences by loadUsageId before any new id is written, or 0 if none was
     * stored.
     */
    public long storedUsageId;

    /**
     * Seeds the set with three default names, then on API 18 to 25 adds the names returned by the
     * stats service so that device-specific mobile interfaces are also counted. From API 26 the
     * set and reader are not needed, because NetworkStatsManager already splits by network type.
     */
    private DataUsageManager() {
        HashSet hashSet = new HashSet(Arrays.asList("rmnet0", "ccmni0", "rmnet_data0"));
        this.mobileInterfaces = hashSet;
        if (Build.VERSION.SDK_INT < 26) {
            this.reader = new TrafficStatsReader();
            if (Build.VERSION.SDK_INT >= 18) {
                try {
                    // Both methods are reached by reflection, so any failure, including a missing
                    // method or a null service, lands in the catch below and leaves only the
                    // defaults.
                    Method declaredMethod = TrafficStats.class.getDeclaredMethod("getStatsService", new Class[0]);
                    declaredMethod.setAccessible(true);
                    Object statsService = declaredMethod.invoke(null, new Object[0]);
                    String[] interfaces = (String[]) statsService.getClass().getDeclaredMethod("getMobileIfaces", new Class[0]).invoke(statsService, new Object[0]);
                    for (String iface : interfaces) {
                        // Null entries are skipped so the set only holds real names.
                        if (iface != null) {
                            hashSet.add(iface);
                        }
                    }
                } catch (Exception e) {
                    // About one failure in 1000 is logged with the full exception; the rest send a
                    // short message with code 407.
                    boolean logFullError = random.nextInt(1000) == 0;
                    if (logFullError) {
                        ErrorReporter3.logger.logError((short) 407, e.getMessage(), e);
                    } else {
                        ErrorReporter3.logger.logMessage((short) 2, (short) 407, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns rx plus tx for one record, parsing each column on first use and caching it in the
     * record; -1 marks a value not yet parsed. An unparsable column counts as 0. For example
     * "rx_bytes" 1500 and "tx_bytes" 500 give 2000, and a second call reads the cached fields
     * without parsing.
     */
    private long totalBytes(TrafficRecord trafficRecord) {
        if (trafficRecord.rxBytes == -1) {
            long parsedRx = 0;
            try {
                parsedRx = Long.parseLong(TrafficRecord.getValue(trafficRecord, "rx_bytes"));
            } catch (NumberFormatException unused) {
            }
            trafficRecord.rxBytes = parsedRx;
        }
        long rxTotal = trafficRecord.rxBytes;
        if (trafficRecord.txBytes == -1) {
            long parsedTx = 0;
            try {
                parsedTx = Long.parseLong(TrafficRecord.getValue(trafficRecord, "tx_bytes"));
            } catch (NumberFormatException unused2) {
            }
            trafficRecord.txBytes = parsedTx;
        }
        long txBytes = trafficRecord.txBytes;
        long totalTraffic = rxTotal + txBytes;
        // A negative sum, from a negative column or a long overflow, is clamped to 0 so it cannot
        // reduce the totals; about one case in 100 is reported with both values when a session is
        // active.
        if (totalTraffic < 0) {
            boolean logSample = random.nextInt(100) == 0;
            if (logSample) {
                ActiveSession activeSession = AppContext.instance.activeSession;
                if (activeSession != null) {
                    long rxBytes = trafficRecord.rxBytes;
                    Long rxBytesObj = rxBytes == -1 ? getRxBytesFromRecord(trafficRecord) : trafficRecord.rxBytes;
                    long txBytes2 = trafficRecord.txBytes;
                    Long txBytesObj = txBytes2 == -1 ? getTxBytesFromRecord(trafficRecord) : trafficRecord.txBytes;
                    String message = "Total traffic: " + totalTraffic + ", RxBytes: " + rxBytesObj + ", TxBytes: " + txBytesObj;
                    activeSession.getErrorReporter().report((short) 2, (short) 414, message);
                }
            }
            return 0L;
        }
        return totalTraffic;
    }

    /**
     * Parses "rx_bytes", stores it in the record and returns it; an unparsable value becomes 0,
     * same as in totalBytes.
     */
    private long getRxBytesFromRecord(TrafficRecord record) {
        long result = 0;
        String value = TrafficRecord.getValue(record, "rx_bytes");
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            // Ignore
        }
        record.rxBytes = result;
        return record.rxBytes;
    }

    /**
     * Same as getRxBytesFromRecord but for the "tx_bytes" column.
     */
    private long getTxBytesFromRecord(TrafficRecord record) {
        long result = 0;
        String value = TrafficRecord.getValue(record, "tx_bytes");
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            // Ignore
        }
        record.txBytes = result;
        return record.txBytes;
    }

    /**
     * Sums rx plus tx over every bucket of one network type from time 0 to endTimeMillis, putting
     * each bucket in foreground or background. A single Bucket object is refilled on each step.
     */
    private static NetworkTotals querySummaryTotals(NetworkStatsManager statsManager, int networkType, String subscriberId, long endTimeMillis) {
        NetworkStats statsSnapshot = null;
        long totalForeground = 0;
        long totalBackground = 0;
        try {
            statsSnapshot = statsManager.querySummary(networkType, subscriberId, 0L, endTimeMillis);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (statsSnapshot.hasNextBucket()) {
                statsSnapshot.getNextBucket(bucket);
                // State 2 is NetworkStats.Bucket.STATE_FOREGROUND; every other state, including
                // the all-states and default ones, is added to background.
                if (bucket.getState() == 2) {
                    totalForeground += bucket.getRxBytes() + bucket.getTxBytes();
                } else {
                    totalBackground += bucket.getRxBytes() + bucket.getTxBytes();
                }
            }
        } catch (RemoteException | IllegalArgumentException | IllegalStateException ex) {
            ErrorReporter3.logger.logError((short) 527, null, ex);
        } catch (NullPointerException ex) {
            // e.g. a null summary; the totals gathered so far are kept
            ErrorReporter3.logger.logEvent((short) 2, (short) 527);
        } finally {
            // The snapshot holds system resources, so it is closed on every path, including the
            // exception paths.
            if (statsSnapshot != null) {
                statsSnapshot.close();
            }
        }
        return new NetworkTotals(totalForeground, totalBackground);
    }

    /**
     * Creates the shared instance on first call; the constructor's reflection work runs only once.
     */
    public static DataUsageManager getInstance() {
        if (instance == null) {
            instance = new DataUsageManager();
        }
        return instance;
    }

    /**
     * Sends one analytics event with the four byte counters, the sample's date and user id and its
     * permission value; the caller decides when a sample is closed.
     */
    private static void logPerClientUsage(DataUsageSample sample) {
        AnalyticsEvent event = new AnalyticsEventBuilder("data_usage_per_client");
        event.put("wifi_foreground_data_bytes", sample.wifiForeground);
        event.put("wifi_background_data_bytes", sample.wifiBackground);
        event.put("mobile_foreground_data_bytes", sample.mobileForeground);
        event.put("mobile_background_data_bytes", sample.mobileBackground);
        event.put("date", sample.date);
        event.put("user_id", sample.userId);
        event.put("have_read_phone_state_permission", sample.havePermission);
        AnalyticsEvent.log(event, Constants.DATA_USAGE);
    }

    /**
     * Reuses the stored id unless none is stored (0) or the event is APP_START, in which case a
     * new random id is created and saved. storedUsageId always keeps the old value, so after an
     * app start the two ids differ and the next saveSample reports raw totals. eventName must not
     * be null.
     */
    private void loadUsageId(Integer eventName) {
        this.storedUsageId = Preferences.getLong("app_data_usage_id", 0L);
        if (this.storedUsageId == 0 || eventName.equals(Constants.APP_START)) {
            this.usageId = random2.nextLong();
            Preferences.putLong("app_data_usage_id", this.usageId);
            return;
        }
        this.usageId = this.storedUsageId;
    }

    /**
     * Turns cumulative totals into deltas, then stores them. The previous raw sample is read
     * before the new raw one overwrites it in preferences. A delta is taken only when usageId
     * equals storedUsageId and the counter did not drop; otherwise the raw value is used. For
     * example a previous wifi foreground of 1000 and a current 1500 give 500, while a current 200
     * gives 200.
     */
    private void saveSample(boolean isLogout, long wifiForegroundBytes, long wifiBackgroundBytes, long mobileForegroundBytes, long mobileBackgroundBytes, long timestamp, int havePermission) {
        byte[] lastSampleBytes;
        boolean shouldTrackMobileForeground;
        long currentUserId = Preferences.getLong("current_user_id", 0L);

        DataUsageSample previousSample = null;
        String previousSampleBase64 = Preferences.getString("app_last_sample_data_usage", null);
        if (previousSampleBase64 != null) {
            // Flag 3 combines Base64.NO_PADDING and NO_WRAP and must match the flags used when the
            // string was encoded.
            lastSampleBytes = Base64.decode(previousSampleBase64, 3);
        } else {
            lastSampleBytes = null;
        }

        if (lastSampleBytes != null) {
            previousSample = DataUsageSample.fromBytes(lastSampleBytes);
        }

        // The raw totals are stored with permission -1 and become the baseline for the next call's
        // delta.
        DataUsageSample lastSample = new DataUsageSample(wifiForegroundBytes, wifiBackgroundBytes, mobileForegroundBytes, mobileBackgroundBytes, currentUserId, timestamp, -1);
        Preferences.putString("app_last_sample_data_usage", Base64.encodeToString(lastSample.toBytes(), 3));

        long adjustedWifiForeground = wifiForegroundBytes;
        long adjustedWifiBackground = wifiBackgroundBytes;
        long adjustedMobileForeground = mobileForegroundBytes;
        long adjustedMobileBackground = mobileBackgroundBytes;

        // The previous permission value is read before the new one is saved; it defaults to -1,
        // the same value the pre-26 path always passes.
        int prevPermission = Preferences.getInt("perf_last_permission_read_phone_state", -1);
        Preferences.putInt("perf_last_permission_read_phone_state", havePermission);

        if (previousSample != null) {
            long prevWifiForegroundValue = previousSample.wifiForeground;
            adjustedWifiForeground = (this.usageId == this.storedUsageId && prevWifiForegroundValue <= wifiForegroundBytes) ? wifiForegroundBytes - prevWifiForegroundValue : wifiForegroundBytes;

            long prevWifiBackgroundValue = previousSample.wifiBackground;
            adjustedWifiBackground = (this.usageId == this.storedUsageId && prevWifiBackgroundValue <= wifiBackgroundBytes) ? wifiBackgroundBytes - prevWifiBackgroundValue : wifiBackgroundBytes;

            // The mobile delta is kept unless the permission value has just changed to 1. For
            // example, going from 0 to 1 sets both mobile values to 0 for this one sample, while
            // going from 1 to 0, or no change at all, keeps them.
            shouldTrackMobileForeground = (prevPermission != havePermission) ? havePermission != 1 : true;
            long prevMobileForegroundValue = previousSample.mobileForeground;
            if (shouldTrackMobileForeground) {
                adjustedMobileForeground = (this.usageId == this.storedUsageId && prevMobileForegroundValue <= mobileForegroundBytes) ? mobileForegroundBytes - prevMobileForegroundValue : mobileForegroundBytes ;
            } else {
                adjustedMobileForeground = 0L;
            }

            // The background value uses the same permission rule as foreground, so both mobile
            // values are zeroed together.
            shouldTrackMobileForeground = (prevPermission != havePermission) ? havePermission != 1 : true;
            long prevMobileBackgroundValue = previousSample.mobileBackground;
            if (shouldTrackMobileForeground) {
                adjustedMobileBackground = (this.usageId == this.storedUsageId && prevMobileBackgroundValue <= mobileBackgroundBytes) ? mobileBackgroundBytes - prevMobileBackgroundValue : mobileBackgroundBytes ;
            } else {
                adjustedMobileBackground = 0L;
            }
        }

        // The sample holds deltas, the user id read at the start and the caller's permission
        // value.
        DataUsageSample currentSample = new DataUsageSample(adjustedWifiForeground, adjustedWifiBackground, adjustedMobileForeground, adjustedMobileBackground, currentUserId, timestamp, havePermission);
        FileOutputStream samplesFile = null;
        FileOutputStream mobileFile = null;
        boolean shouldWritePerUserSample = false;
        // With flag 1712 enabled, each call appends one 24-byte record of mobile foreground,
        // mobile background and date, three longs, to a file kept in the app's files directory.
        if (FeatureFlags.isEnabled(1712)) {
            // The pruning below runs at most once every five days, checked against the time stored
            // after the last pruning.
            if ((Preferences.getLong("time_data_usage_samples_deleted", 0L) < System.currentTimeMillis() - 5 * dayMillis)) {
                // Rewrite the file without the samples older than 90 days
                List<DataUsageSample> mobileSamples = FileUtils.readSamples();
                // The file is deleted and then rebuilt from the samples read just before, so only
                // the kept records survive.
                new File(AppContextHolder.getContext().getFilesDir(), "fblite.cell.rxtx.90").delete();
                long latestCutoff = System.currentTimeMillis() - 90 * dayMillis;
                // Drops leading samples older than 90 days and stops at the first newer one, which
                // expects the samples in date order; older samples after a newer one are kept.
                for (int i = 0; i < mobileSamples.size(); i++) {
                    DataUsageSample sample = mobileSamples.get(i);
                    if (sample.date >= latestCutoff) {
                        break;
                    }
                    mobileSamples.set(i, null);
                }
                try {
                    try {
                        mobileFile = new FileOutputStream(new File(AppContextHolder.getContext().getFilesDir(), "fblite.cell.rxtx.90"), true);
                        // The buffer is sized for every sample read, dropped ones included, at 24
                        // bytes each.
                        ByteBufferWriter writer = new ByteBufferWriter(new byte[mobileSamples.size() * 24]);
                        for (DataUsageSample sample : mobileSamples) {
                            if (sample != null) {
                                writer.putLong(sample.mobileForeground);
                                writer.putLong(sample.mobileBackground);
                                writer.putLong(sample.date);
                            }
                        }
                        writer.flip();
                        mobileFile.write(writer.toArray());
                    } catch (IOException e) {
                        Logger2.warn("DataUsageUtil", e, "Can't write to file");
                    }
                } finally {
                    FileUtils.closeQuietly(mobileFile);
                }
                // The time is saved even when the write failed, so pruning waits another five
                // days.
                Preferences.putLong("time_data_usage_samples_deleted", System.currentTimeMillis());
            }
            try {
                try {
                    // Opened in append mode, so the new record follows whatever the pruning step
                    // left.
                    samplesFile = new FileOutputStream(new File(AppContextHolder.getContext().getFilesDir(), "fblite.cell.rxtx.90"), true);
                    ByteBufferWriter writer = new ByteBufferWriter(new byte[24]);
                    writer.putLong(currentSample.mobileForeground);
                    writer.putLong(currentSample.mobileBackground);
                    writer.putLong(currentSample.date);
                    writer.flip();
                    samplesFile.write(writer.toArray());
                } catch (IOException e2) {
                    Logger2.warn("DataUsageUtil", e2, "Can't write to file");
                }
            } finally {
                FileUtils.closeQuietly(samplesFile);
            }
        }
        byte[] perUserBytes;
        // With flag 1713 enabled, deltas build up in one per-user sample in preferences until it
        // is closed and logged.
        if (FeatureFlags.isEnabled(1713)) {
            DataUsageSample storedSample = null;
            String basePreference = Preferences.getString("app_data_usage_per_user", null);
            byte[] basePreferenceBytes = null;
            if (basePreference != null) {
                basePreferenceBytes = Base64.decode(basePreference, 3);
            }
            if (basePreferenceBytes != null) {
                storedSample = DataUsageSample.fromBytes(basePreferenceBytes);
            }
            if (storedSample != null) {
                // On logout the current delta is merged into the stored sample, which is logged,
                // and an empty sample is saved in its place.
                if (isLogout) {
                    storedSample.merge(currentSample);
                    logPerClientUsage(storedSample);
                    currentSample = new DataUsageSample();
                } else {
                    // Merging needs the two dates to be less than six hours apart and either the
                    // same user or a stored user id of 0; for example, samples three hours apart
                    // for the same user are merged.
                    if ((Math.abs(storedSample.date - currentSample.date) < sixHoursMillis)) {
                        shouldWritePerUserSample = (storedSample.userId == currentSample.userId) || (storedSample.userId == 0);
                    }
                    if (shouldWritePerUserSample) {
                        storedSample.merge(currentSample);
                        // A stored id of 0 is replaced by the current id so later calls compare
                        // against a real user.
                        storedSample.userId = currentSample.userId;
                        currentSample = storedSample;
                    } else {
                        // A sample that is not merged is closed: it is logged unless all four
                        // counters are zero, and the current sample replaces it.
                        boolean isEmptySample = (storedSample.wifiForeground == 0) && (storedSample.wifiBackground == 0) && (storedSample.mobileForeground == 0) && (storedSample.mobileBackground == 0);
                        if (!isEmptySample) {
                            logPerClientUsage(storedSample);
                        }
                    }
                }
            }
            perUserBytes = currentSample.toBytes();
        } else {
            // With the flag off, preferences are changed only on logout, where the per-user sample
            // is reset to empty.
            if (!isLogout) {
                return;
            }
            perUserBytes = new DataUsageSample().toBytes();
        }
        Preferences.putString("app_data_usage_per_user", Base64.encodeToString(perUserBytes, 3));
    }

    /**
     * Gathers this uid's cumulative traffic and passes it to saveSample; type LOGOUT closes the
     * per-user sample. It returns early when context is null, when KeyboardUtils.isSupported() is
     * false, or when neither flag 1712 nor 1713 is enabled and the call is not a logout.
     */
    public final void recordUsage(Context context, Integer type) {
        String subscriber;
        NetworkTotals wifi;
        NetworkTotals cellular;
        if (context == null) {
            return;
        }
        boolean isLogout = false;
        if (type == Constants.LOGOUT) {
            isLogout = true;
        }
        if (!KeyboardUtils.isSupported()) {
            return;
        }
        boolean featureEnabled = FeatureFlags.isEnabled(1712) || FeatureFlags.isEnabled(1713);
        if (!featureEnabled && !isLogout) {
            return;
        }
        // Below API 26 there is no NetworkStatsManager, so the counter file is read directly and
        // the permission value passed on is always -1.
        if (Build.VERSION.SDK_INT < 26) {
            int myUid = android.os.Process.myUid();
            List records;
            if (KeyboardUtils.isSupported()) {
                List lines = null;
                try {
                    // If the file is not readable, lines stays null and no records are produced,
                    // so the totals are all zero.
                    if (QtaguidReader.statsFile.canRead()) {
                        File statsFile = new File("/proc/net/xt_qtaguid/stats");
                        DataInputStream stream = null;
                        List readLines;
                        try {
                            stream = new DataInputStream(new FileInputStream(statsFile));
                            StringBuilder builder = new StringBuilder();
                            // The file is read in 4096-byte chunks; a line that spans two chunks
                            // is still built whole, because the builder carries over between
                            // reads.
                            byte[] buffer = new byte[4096];
                            readLines = new ArrayList<>();
                            try {
                                // Split the file into lines
                                for (int read = stream.read(buffer); read > 0; read = stream.read(buffer)) {
                                    for (int i = 0; i < read; i++) {
                                        // Each byte is cast to a char, which assumes single-byte
                                        // text in the file.
                                        char c = (char) buffer[i];
                                        if (c == '\n') {
                                            readLines.add(builder.toString());
                                            builder = new StringBuilder();
                                        } else {
                                            builder.append(c);
                                        }
                                    }
                                }
                                if (builder.length() > 0) {
                                    readLines.add(builder.toString());
                                }
                            } catch (IOException e) {
                                // A read error drops all lines gathered so far rather than using a
                                // partial file.
                                readLines = Collections.emptyList();
                            }
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    Log.e("ultra.lite.mod.datausage.QtaguidReader",
                                            "IOException while trying to close /proc/net/xt_qtaguid/stats "
                                            + e.getMessage());
                                }
                            }
                        }
                        lines = readLines;
                    }
                } catch (FileNotFoundException e) {
                    Log.e("ultra.lite.mod.datausage.TrafficStatsReader", "Failed to read traffic stats");
                }
                if (lines != null && !lines.isEmpty()) {
                    // The first line is the header naming the columns
                    String header = (String) lines.get(0);
                    records = new ArrayList<>();
                    for (int i = 1; i < lines.size(); i++) {
                        String line = (String) lines.get(i);
                        // Each row keeps the header so that its columns can be looked up by name,
                        // as getValue does.
                        records.add(new TrafficRecord(line, header));
                    }
                } else {
                    records = Collections.emptyList();
                }
            } else {
                records = Collections.emptyList();
            }
            // Must run before saveSample, which compares usageId with storedUsageId.
            loadUsageId(type);
            long wifiForeground = 0;
            long wifiBackground = 0;
            long mobileForeground = 0;
            long mobileBackground = 0;
            Iterator it = records.iterator();
            while (it.hasNext()) {
                TrafficRecord record = (TrafficRecord) it.next();
                // Fields start as sentinels (-1, null, "") and are parsed only when first needed;
                // a uid that does not parse becomes 0.
                if (record.uidTag == -1) {
                    int uid = 0;
                    try {
                        uid = Integer.parseInt(TrafficRecord.getValue(record, "uid_tag_int"));
                    } catch (NumberFormatException ignored) {
                    }
                    record.uidTag = uid;
                }
                // Only rows for this process's uid are counted; rows for other apps are skipped.
                if (record.uidTag == myUid) {
                    if (record.foreground == null) {
                        // A "cnt_set" of "1" marks foreground; any other value counts as
                        // background.
                        record.foreground = "1".equals(TrafficRecord.getValue(record, "cnt_set"));
                    }
                    Boolean isForeground = record.foreground;
                    if (record.iface.equals("")) {
                        record.iface = TrafficRecord.getValue(record, "iface");
                    }
                    String interfaceName = record.iface;
                    // Interfaces named wlan* count as wifi, and the mobile set counts as mobile.
                    // Others are ignored. Each matching record adds to the total for its set.
                    if (interfaceName.startsWith("wlan")) {
                        // read bytes from a record for Wifi
                        long wifiBytes = totalBytes(record);
                        if (isForeground.booleanValue()) {
                            wifiForeground += wifiBytes;
                        } else {
                            wifiBackground += wifiBytes;
                        }
                    } else {
                        Set set = this.mobileInterfaces;
                        if (interfaceName.equals("")) {
                            record.iface = TrafficRecord.getValue(record, "iface");
                        }
                        if (set.contains(record.iface)) {
                            // read bytes from a record for Mobile
                            long mobileBytes = totalBytes(record);
                            if (isForeground.booleanValue()) {
                                mobileForeground += mobileBytes;
                            } else {
                                mobileBackground += mobileBytes;
                            }
                        }
                    }
                }
            }
            // Passes the current time as the sample date and -1 as the permission value.
            saveSample(isLogout, wifiForeground, wifiBackground, mobileForeground, mobileBackground, System.currentTimeMillis(), -1);
            return;
        }
        loadUsageId(type);
        // The subscriber id is read only when the session reports READ_PHONE_STATE as granted;
        // without a session it stays null.
        if (AppContext.instance.getSession() != null && AppContext.instance.getSession().getPermissions().checkPermission("android.permission.READ_PHONE_STATE") == Constants.PERMISSION_GRANTED) {
            subscriber = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
        } else {
            subscriber = null;
        }
        // The permission value passed on depends on getting a subscriber id, so a granted
        // permission with a null id still counts as 0.
        boolean havePhoneStatePermission = subscriber != null;
        NetworkStatsManager statsManager = (NetworkStatsManager) context.getSystemService("netstats");
        // Without the service nothing is saved, so the stored baseline stays unchanged until a
        // later call.
        if (statsManager == null) {
            Logger2.warn("DataUsageManager", "NetworkStatsManager is unexpectedly null");
            return;
        }
        // Both queries use the same end time so the wifi and mobile totals cover the same period,
        // and that time is also the sample date.
        long nowMillis = System.currentTimeMillis();
        wifi = querySummaryTotals(statsManager, ConnectivityManager.TYPE_WIFI, subscriber, nowMillis);
        cellular = querySummaryTotals(statsManager, ConnectivityManager.TYPE_MOBILE, subscriber, nowMillis);
        saveSample(isLogout, wifi.foreground, wifi.background, cellular.foreground, cellular.background, nowMillis, havePhoneStatePermission ? 1 : 0);
    }
}
