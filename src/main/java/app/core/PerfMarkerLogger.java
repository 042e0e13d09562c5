/*
 * Records performance markers keyed by marker id and instance key. A start puts a pooled
 * MarkerRecord into the shared MarkerTable, annotations and points are added to that record while
 * it is held there, and an end removes it, copies it into a pooled MarkerEvent and posts that
 * event to BackgroundExecutor through an EventTask. Whether a marker is recorded at all is decided
 * when it starts, from a per-marker sample rate where Integer.MAX_VALUE means no record is
 * created. Changes to a stored record are made under table.recordLock, and the map itself is also
 * guarded by table.mapLock. Listeners in the store's ListenerSet are told of starts, restarts,
 * points and ends, and markerGenerate builds a finished event in one step without any start.
 */
package app.core;

import android.os.Process;
import android.util.Log;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PerfMarkerLogger {

    public MarkerEvent markerEvent;
    /**
     * Per-marker sample rates read in lookupSampleRate under sampleLock; Integer.MIN_VALUE is the
     * "no entry" value used when reading, so it cannot act as a real rate.
     */
    private final SparseIntArray sampleRates = new SparseIntArray();

    /**
     * These three flags start as Constants.UNSET and are set to Constants.DEFAULT the first time
     * isActive, lookupSampleRate, createMarkerRecord or sampleRateForMarker reads them; volatile
     * makes that write visible to other threads.
     */
    public volatile Integer loggingState = Constants.UNSET;
    public volatile Integer debugLoggingState = Constants.UNSET;
    public volatile Integer samplingOverrideState = Constants.UNSET;

    /**
     * Source of the randomId given to each new record, drawn from [0, Integer.MAX_VALUE).
     */
    public final Random random = new Random();
    public final ListenerHandler listenerHandler;

    public final MarkerSink markerSink;
    public final Counter primaryCounter;
    public final Clock clock;
    public final ProcessInfo processInfo;
    public final Counter secondaryCounter;
    public final Counter tableCounter;
    public final Counter auxiliaryCounter;
    public final DebugOptions debugOptions;
    /**
     * Guards the reads of sampleRates.
     */
    private final SampleLock sampleLock;

    /**
     * Volatile and read once into a local by each operation, so one call works against a single
     * store even if the field is replaced meanwhile.
     */
    public volatile MarkerStore markerStore;
    /**
     * Shared storage of running markers; its recordLock guards changes to records and its mapLock
     * guards the map itself.
     */
    public final MarkerTable markerTable;

    public PerfMarkerLogger(MarkerSink markerSink, Counter primaryCounter, Clock clock,
            ProcessInfo processInfo, Counter secondaryCounter, Counter tableCounter, Counter auxiliaryCounter,
            MarkerListener[] markerListeners, DebugOptions debugOptions) {
        // The handler is given this before the constructor body sets any other field, so anything
        // it reads from this during construction sees those fields still null.
        this.listenerHandler = new ListenerHandler(this);
        this.markerSink = markerSink;
        this.primaryCounter = primaryCounter;
        this.clock = clock;
        this.processInfo = processInfo;
        this.secondaryCounter = secondaryCounter;
        this.tableCounter = tableCounter;
        this.auxiliaryCounter = auxiliaryCounter;
        this.debugOptions = debugOptions;
        // The lock is built with the clock and guards sampleRates in lookupSampleRate.
        this.sampleLock = new SampleLock(clock);

        Wrapper wrapper = new Wrapper(this);
        // The store starts with the passed listeners and an EmptySampler; it can be replaced later
        // because the field is not final.
        this.markerStore = new MarkerStore(markerListeners, null, new EmptySampler(), this.clock, null);
        this.markerTable = new MarkerTable(tableCounter, wrapper, this.debugOptions, this.clock);
        MarkerListener[] listeners = this.markerStore.listeners;
        if (listeners != null) {
            int length = listeners.length;
            for (int index = 0; index < length; index++) {
            }
        }
    }

    /**
     * Returns the rate used when sampling is overridden. If samplingOverrideState is enabled the
     * answer is 1. Otherwise an entry in sampleRates wins: valid rates are returned and invalid
     * ones become Integer.MAX_VALUE, which makes createMarkerRecord skip the marker. With no
     * entry, an unconfigured marker also gets Integer.MAX_VALUE, and a configured one falls
     * through to 1.
     */
    private int lookupSampleRate(int markerId, boolean unconfigured) {
        if (this.samplingOverrideState == Constants.UNSET) {
            this.samplingOverrideState = Constants.DEFAULT;
        }
        if (!StateChecks.isEnabled(this.samplingOverrideState)) {
            // The lock is held only for the read; the validity checks run after it is released.
            this.sampleLock.acquire();
            int rate;
            try {
                rate = this.sampleRates.get(markerId, Integer.MIN_VALUE);
            } finally {
                this.sampleLock.unlock();
            }
            if (rate != Integer.MIN_VALUE) {
                return ExperimentFlags.isValidRate(rate) ? rate : Integer.MAX_VALUE;
            }
            if (unconfigured) {
                ExperimentFlags.isValidRate(Integer.MAX_VALUE);
                return Integer.MAX_VALUE;
            }
        }
        return 1;
    }

    // Splits long messages into chunks of 4000 characters
    public static void logChunked(int level, String message) {
        // The chunk count is length / 4000 rounded up: 9000 characters give 2 plus 1 for the 1000
        // left over, so 3 chunks cover [0,4000), [4000,8000) and [8000,9000). An empty message
        // gives 0 chunks and logs nothing.
        int length = message.length();
        int chunkCount = length / 4000;
        if (length % 4000 != 0) {
            chunkCount++;
        }
        for (int chunk = 0; chunk < chunkCount; chunk++) {
            // Every chunk after the first is prefixed with "...", and Math.min keeps the end of
            // the last substring within length.
            String text = (chunk > 0 ? "..." : "") + message.substring(chunk * 4000, Math.min((chunk + 1) * 4000, length));
            // Level 3 goes to Log.d, 4 to Log.i, 5 to Logger.warn and 6 to Logger.error; any other
            // level drops the chunk. All four use the same tag.
            if (level != 3 && level != 4) {
                if (level != 5) {
                    if (level == 6) {
                        Logger.error("QuickPerformanceLoggerImpl", text);
                    }
                } else {
                    Logger.warn("QuickPerformanceLoggerImpl", text);
                }
            } else if (level == 3) {
                Log.d("QuickPerformanceLoggerImpl", text);
            } else {
                Log.i("QuickPerformanceLoggerImpl", text);
            }
        }
    }

    /**
     * Emits a finished event for markerId without a start and end pair. The sampling decision
     * comes from createMarkerRecord, and when it returns null nothing is logged. The record only
     * collects annotations and sampling fields, which are copied into the event before the record
     * goes back to the pool; the event is then posted to BackgroundExecutor.
     */
    private void generateMarker(int markerId, short action, long durationNanos, Map map) {
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        Process.myTid();
        // A timestamp of -1 in NANOSECONDS makes the record's start time -1; the event's start
        // time is read from the clock further down instead.
        MarkerRecord record = createMarkerRecord(markerId, 0, -1L, timeUnit, true);
        if (record != null) {
            if (map != null) {
                // Keys and values are cast to String, so a map holding other types throws
                // ClassCastException here; each pair is added with type code 1.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    MarkerRecord.addAnnotation(record, (String) entry.getKey(), (String) entry.getValue(), 1);
                }
            }

            MarkerEvent event = (MarkerEvent) MarkerEvent.POOL.acquire();
            event.debugOptions = this.debugOptions;
            event.durationNanos = durationNanos;
            ArrayList annotationKeys = record.annotationKeys;
            ArrayList annotationValues = record.annotationValues;
            // The pooled event may hold lists from an earlier use, so they are cleared before the
            // record's annotations are copied in.
            event.annotationKeys.clear();
            event.annotationValues.clear();
            event.annotationKeys.addAll(annotationKeys);
            event.annotationValues.addAll(annotationValues);
            // Clears bits 16 to 23 of the flags and then sets 0x20000 among them, keeping the
            // other bits; for example 0x00FF0001 becomes 0x00020001.
            event.flags = (event.flags & ~0xff0000) | 0x20000;
            event.markerId = markerId;
            event.action = action;
            event.startTimeMillis = System.currentTimeMillis();
            event.startTimeNanos = this.clock.nowNanos();
            event.randomId = record.randomId;
            event.sampleRate = record.sampleRate;
            event.sampleRateOverridden = record.sampleRateOverridden;
            event.unconfigured = record.unconfigured;
            event.startAction = 1;
            // With no start point, the time since the last event equals the whole duration.
            event.sinceLastEventNanos = durationNanos;
            event.variant = "blocking_2_0";
            event.sampled = record.sampled;
            // The record is released only after every field has been read from it, since the pool
            // may hand it out again at once.
            MarkerRecord.POOL.release(record);
            BackgroundExecutor.INSTANCE.post(new EventTask(this, event));
        }
    }

    /**
     * Logs at level 3 only when isActive is true and the logger accepts level 3. For example,
     * event "markerEnd" for marker 5 named "Feed", with null detail and null extra, gives
     * "markerEnd: (blocking_2_0) Feed (5) "; with detail "a" and extra "b" the text ends in "a:b".
     */
    public static void debugLog(PerfMarkerLogger perfMarkerLogger, String event, int markerId, String detail, String extra) {
        if (isActive(perfMarkerLogger) && Logger.instance.isLoggable(3)) {
            logChunked(3, String.format(Locale.US, "%s: (%s) %s (%d) %s%s%s", event, "blocking_2_0",
                    perfMarkerLogger.debugOptions.getMarkerName(markerId), markerId, detail != null ? detail : "",
                    extra == null ? "" : ":", extra == null ? "" : extra));
        }
    }

    /**
     * Returns true when loggingState is enabled, and otherwise whatever debugLoggingState gives;
     * each state is set from UNSET to DEFAULT before it is checked.
     */
    public static boolean isActive(PerfMarkerLogger perfMarkerLogger) {
        if (perfMarkerLogger.loggingState == Constants.UNSET) {
            perfMarkerLogger.loggingState = Constants.DEFAULT;
        }
        if (!StateChecks.isEnabled(perfMarkerLogger.loggingState)) {
            if (perfMarkerLogger.debugLoggingState == Constants.UNSET) {
                perfMarkerLogger.debugLoggingState = Constants.DEFAULT;
            }
            return StateChecks.isEnabled(perfMarkerLogger.debugLoggingState);
        }
        return true;
    }

    /**
     * Decides whether a marker is sampled and, if so, returns a pooled record that the caller must
     * either store in markerTable or release. The configured rate comes from SampleConfig.rates,
     * falling back to FeatureFlags.getInt(923, 250) when markerId has no entry; -1 marks the
     * marker as unconfigured. Unconfigured markers, and any marker while isActive is true, take
     * the overridden path through lookupSampleRate; otherwise the override flag decides. A rate of
     * Integer.MAX_VALUE means not sampled, and null is returned.
     */
    public final MarkerRecord createMarkerRecord(int markerId, int instanceKey, long timestamp, TimeUnit timeUnit, boolean autoTimestamp) {
        boolean overridden;
        int rate = SampleConfig.rates.get(markerId, FeatureFlags.getInt(923, 250));
        boolean unconfigured = false;
        if (rate == -1) {
            unconfigured = true;
        }
        if (!unconfigured && !isActive(this)) {
            if (this.samplingOverrideState == Constants.UNSET) {
                this.samplingOverrideState = Constants.DEFAULT;
            }
            overridden = StateChecks.isEnabled(this.samplingOverrideState);
        } else {
            overridden = true;
        }
        if (overridden) {
            rate = lookupSampleRate(markerId, unconfigured);
        } else {
            // On the configured path an invalid rate also becomes Integer.MAX_VALUE, so the marker
            // is dropped.
            if (!ExperimentFlags.isValidRate(rate)) {
                rate = Integer.MAX_VALUE;
            }
        }
        if (rate == Integer.MAX_VALUE) {
            return null;
        }
        int randomId = this.random.nextInt(Integer.MAX_VALUE);
        long currentTimeMillis = System.currentTimeMillis();
        MarkerRecord record = (MarkerRecord) MarkerRecord.POOL.acquire();
        record.markerId = markerId;
        record.sampleRate = rate;
        record.sampleRateOverridden = overridden;
        record.unconfigured = unconfigured;
        // The timestamp is converted with the caller's timeUnit, and the start and the last event
        // both begin at that instant.
        record.startTimeNanos = timeUnit.toNanos(timestamp);
        record.autoTimestamp = autoTimestamp;
        record.lastEventNanos = timeUnit.toNanos(timestamp);
        record.startTimeMillis = currentTimeMillis;
        record.instanceKey = instanceKey;
        record.randomId = randomId;
        record.action = 1;
        record.sampled = true;
        record.durationNanos = 0L;
        record.variant = "blocking_2_0";
        return record;
    }

    /**
     * Starts or restarts the marker at key markerId ^ (instanceKey * 179426549); with instanceKey
     * 0 the key equals markerId. There are three outcomes. An existing valid record is reset in
     * place and listeners get code 3. Otherwise a sampled new record is stored and listeners get
     * code 1. Otherwise, when store.shouldTrack allows it, an unsampled record is stored or
     * refreshed so the marker still has an entry. The threadId argument is not read.
     */
    public final void markerStartInternal(int markerId, int instanceKey, long timestamp, TimeUnit timeUnit, int threadId, MarkerStore store) {
        boolean autoTimestamp = false;
        // -1 means "read the clock now"; it is checked before any conversion, so -1 given in
        // milliseconds also means now.
        if (timestamp == -1L) {
            autoTimestamp = true;
        }
        long nowNanos;
        if (timestamp == -1L) {
            nowNanos = this.clock.nowNanos();
        } else {
            nowNanos = timeUnit.toNanos(timestamp);
        }
        int flags = MarkerFlags.compute(store.flagConfig, markerId, instanceKey, 1);
        TimeUnit nanosUnit = TimeUnit.NANOSECONDS;
        boolean restarted = false;
        // The tracked check runs before recordLock is taken; the record is read again and checked
        // with isValid under the lock because another thread may end it in between.
        if (isMarkerTracked(markerId, instanceKey)) {
            MarkerTable table = this.markerTable;
            long currentTimeMillis = System.currentTimeMillis();
            int key = markerId ^ (instanceKey * 179426549);
            if (MarkerTable.isTracked(table, key, store)) {
                table.recordLock.acquire();
                try {
                    MarkerRecord record = MarkerTable.getRecord(table, key);
                    if (MarkerTable.isValid(record, store)) {
                        // Restart an already running marker
                        record.startTimeNanos = nanosUnit.toNanos(nowNanos);
                        record.autoTimestamp = autoTimestamp;
                        record.lastEventNanos = nanosUnit.toNanos(nowNanos);
                        record.startTimeMillis = currentTimeMillis;
                        record.action = 1;
                        record.annotationKeys.clear();
                        record.annotationValues.clear();
                        record.tags.clear();
                        // A restart ORs in the new flags instead of replacing them and counts the
                        // restart, while the annotations, values and tags collected before are
                        // dropped.
                        record.flags |= flags;
                        record.restartCount++;
                        record.bindContext(table.currentContext(), true);
                        MarkerEventLog.dispatch(store.listenerSet, record, 3);
                        restarted = true;
                    }
                } finally {
                    table.recordLock.unlock();
                }
            }
        }

        if (!restarted) {
            TimeUnit startUnit = TimeUnit.NANOSECONDS;
            // NANOSECONDS is passed because nowNanos was already converted above.
            MarkerRecord record = createMarkerRecord(markerId, instanceKey, nowNanos, startUnit, autoTimestamp);
            if (record != null) {
                debugLog(this, "onMarkerStart", markerId, null, (String) null);
                MarkerTable table = this.markerTable;
                int key = record.markerId ^ (record.instanceKey * 179426549);
                MarkerRecord replaced;
                table.recordLock.acquire();
                try {
                    // Context binding, flags and the table entry are all set under recordLock, so
                    // a reader holding that lock never sees a stored record without them.
                    record.bindContext(table.currentContext(), false);
                    record.flags = flags;
                    table.lastStarted = record;
                    int index = MarkerTable.indexOfKey(table, key);
                    // An existing entry at the same key is overwritten in place under mapLock, and
                    // the old record is kept in replaced.
                    if (index >= 0) {
                        replaced = MarkerTable.recordAt(table, index);
                        table.mapLock.lock();
                        try {
                            table.records.setValueAt(index, record);
                        } finally {
                            table.mapLock.unlock();
                        }
                    } else {
                        MarkerTable.putRecord(table, key, record);
                        replaced = null;
                    }
                    MarkerEventLog.dispatch(store.listenerSet, record, 1);
                } finally {
                    table.recordLock.unlock();
                }
                // The replaced record is released after the lock is dropped; the table no longer
                // refers to it, so its reuse from the pool cannot touch the stored entry.
                if (replaced != null) {
                    Logger.instance.isLoggable(3);
                    MarkerRecord.POOL.release(replaced);
                }
            } else {
                debugLog(this, "markerNotStarted", markerId, null, (String) null);
                // The random id is drawn even when it ends up unused because an entry already
                // exists.
                int randomId = this.random.nextInt(Integer.MAX_VALUE);
                MarkerTable table = this.markerTable;
                int key = markerId ^ (instanceKey * 179426549);
                if (store.shouldTrack(markerId)) {
                    store.filterSet.maskFor(markerId);
                    table.recordLock.acquire();
                    try {
                        int index = MarkerTable.indexOfKey(table, key);
                        MarkerRecord unsampled;
                        // An existing entry only gets its start time and autoTimestamp updated and
                        // keeps its other fields, including randomId.
                        if (index >= 0) {
                            unsampled = MarkerTable.recordAt(table, index);
                            unsampled.startTimeNanos = startUnit.toNanos(nowNanos);
                            unsampled.autoTimestamp = autoTimestamp;
                        } else {
                            // A new unsampled record is given identity and timing fields only;
                            // sampling fields such as sampleRate are not assigned here.
                            unsampled = (MarkerRecord) MarkerRecord.POOL.acquire();
                            unsampled.markerId = markerId;
                            unsampled.instanceKey = instanceKey;
                            unsampled.startTimeNanos = startUnit.toNanos(nowNanos);
                            unsampled.autoTimestamp = autoTimestamp;
                            unsampled.randomId = randomId;
                            unsampled.durationNanos = 0L;
                            unsampled.lastEventNanos = startUnit.toNanos(nowNanos);
                            unsampled.variant = "blocking_2_0";
                            MarkerTable.putRecord(table, key, unsampled);
                        }
                        unsampled.flags = flags;
                        MarkerEventLog.dispatch(store.listenerSet, unsampled, 1);
                    } finally {
                        table.recordLock.unlock();
                    }
                }
            }
        }
    }

    /**
     * Adds an int annotation to a running marker. The tracked check avoids taking recordLock for
     * markers with no entry, and the record is fetched again under the lock and checked with
     * isValid because it can end in between. The value is stored as its decimal string with type
     * code 2, and store.onAnnotated is then told.
     */
    public final void annotateInt(int markerId, int instanceKey, String key, int value) {
        MarkerTable table = this.markerTable;
        MarkerStore store = this.markerStore;
        int recordKey = markerId ^ (instanceKey * 179426549);
        if (MarkerTable.isTracked(table, recordKey, store)) {
            table.recordLock.acquire();
            try {
                MarkerRecord record = MarkerTable.getRecord(table, recordKey);
                if (MarkerTable.isValid(record, store)) {
                    MarkerRecord.addAnnotation(record, key, String.valueOf(value), 2);
                    store.onAnnotated(record);
                }
            } finally {
                table.recordLock.unlock();
            }
        }
    }

    /**
     * Same steps as annotateInt for a long: decimal string, type code 2.
     */
    public final void annotateLong(int markerId, int instanceKey, String key, long value) {
        MarkerTable table = this.markerTable;
        MarkerStore store = this.markerStore;
        int recordKey = markerId ^ (instanceKey * 179426549);
        if (MarkerTable.isTracked(table, recordKey, store)) {
            table.recordLock.acquire();
            try {
                MarkerRecord record = MarkerTable.getRecord(table, recordKey);
                if (MarkerTable.isValid(record, store)) {
                    MarkerRecord.addAnnotation(record, key, String.valueOf(value), 2);
                    store.onAnnotated(record);
                }
            } finally {
                table.recordLock.unlock();
            }
        }
    }

    /**
     * Same steps as annotateInt, storing value unchanged with type code 1.
     */
    public final void annotateString(int markerId, int instanceKey, String key, String value) {
        MarkerTable table = this.markerTable;
        MarkerStore store = this.markerStore;
        int recordKey = markerId ^ (instanceKey * 179426549);
        if (MarkerTable.isTracked(table, recordKey, store)) {
            table.recordLock.acquire();
            try {
                MarkerRecord record = MarkerTable.getRecord(table, recordKey);
                if (MarkerTable.isValid(record, store)) {
                    MarkerRecord.addAnnotation(record, key, value, 1);
                    store.onAnnotated(record);
                }
            } finally {
                table.recordLock.unlock();
            }
        }
    }

    /**
     * Records a named point on a running marker at an offset from its start, then notifies the
     * listeners that want this marker. When data is given, the marker is checked first so no
     * AnnotationBag is built for a marker with no entry; the bag holds data under "__key" and is
     * locked before storage. Point names are unique per record: a repeated name goes to
     * points.duplicates and its time and data are not stored, though lastEventNanos still moves
     * and listeners are still called.
     */
    public final void markerPointInternal(int markerId, int instanceKey, String name, String data, long timestamp, TimeUnit timeUnit) {
        Process.myTid();
        debugLog(this, "markerPoint", markerId, name, data);
        boolean autoTimestamp = timestamp == -1L;
        long nowNanos;
        if (timestamp == -1L) {
            nowNanos = this.clock.nowNanos();
        } else {
            nowNanos = timeUnit.toNanos(timestamp);
        }
        MarkerTable table = this.markerTable;
        TimeUnit nanosUnit = TimeUnit.NANOSECONDS;
        boolean explicitTimestamp = !autoTimestamp;
        MarkerStore store = this.markerStore;
        AnnotationBag bag;
        if (data == null) {
            bag = null;
        } else {
            if (!MarkerTable.isTracked(table, markerId ^ (instanceKey * 179426549), store)) {
                return;
            }
            bag = new AnnotationBag();
            bag.put("__key", data, 1);
            bag.locked = true;
        }
        int key = markerId ^ (instanceKey * 179426549);
        table.recordLock.acquire();
        try {
            MarkerRecord record = MarkerTable.getRecord(table, key);
            if (record != null && MarkerTable.isValid(record, store)) {
                // Example: a start at 1,000 ns and now at 4,500 ns give an offset of 3,500.
                long offset = nanosUnit.toNanos(nowNanos) - record.startTimeNanos;

                // Storage is created on the first point, so records without points keep null.
                if (record.points == null) {
                    record.points = new PointStorage();
                }
                PointStorage points = record.points;

                int hashCode = name.hashCode();
                // hashMask is the OR of the hashCodes of all stored names. A name whose hashCode
                // has a bit outside it cannot be stored yet, so the linear search is skipped.
                // Example: with mask 0b0110, hash 0b0100 fits and is searched; hash 0b1000 does
                // not, so it is appended at once and the mask becomes 0b1110.
                int hashMask = points.hashMask;
                addPoint:
                {
                    int index;
                    // The hash mask tells quickly whether the name may already be stored
                    if ((hashCode & hashMask) == hashCode) {
                        index = points.size;
                        int found = 0;
                        while (true) {
                            if (found >= index) {
                                found = -1;
                                break;
                            }
                            if (points.names[found].equals(name)) {
                                break;
                            }
                            found++;
                        }
                        // A name that is found is recorded as a duplicate, and break addPoint
                        // skips the append.
                        if (found >= 0) {
                            if (points.duplicates == null) {
                                points.duplicates = new ArrayList<>();
                            }
                            points.duplicates.add(name);
                            break addPoint;
                        }
                        points.size = index + 1;
                    } else {
                        index = points.size;
                        points.size = index + 1;
                        points.hashMask = hashCode | hashMask;
                    }

                    long[] timestamps = points.timestamps;
                    // The arrays grow by half when full, so 8 entries become 12. All five are
                    // resized together because the same index addresses each of them.
                    if (index == timestamps.length) {
                        int newLength = (index >> 1) + index;
                        points.timestamps = Arrays.copyOf(timestamps, newLength);
                        points.names = Arrays.copyOf(points.names, newLength);
                        points.data = Arrays.copyOf(points.data, newLength);
                        points.types = Arrays.copyOf(points.types, newLength);
                        points.extras = Arrays.copyOf(points.extras, newLength);
                    }

                    // The bag was locked above, so this throws only if that step is missing.
                    if (bag != null && !bag.locked) {
                        throw new IllegalStateException("PointData should be locked before passing to the storage");
                    }

                    // The stored time is the offset from the record start, not an absolute time,
                    // and the type is fixed at 7 for points.
                    points.timestamps[index] = nanosUnit.toNanos(offset);
                    points.names[index] = name;
                    points.data[index] = bag;
                    points.types[index] = 7;
                    points.extras[index] = null;
                }

                // This runs for duplicate names too, since it sits after the labeled block.
                record.lastEventNanos = record.startTimeNanos + offset;

                long timeMillis = nanosUnit.toMillis(nowNanos);
                ListenerSet listenerSet = store.listenerSet;
                // Bit i of listenerMask selects listeners[i]; a mask of 0b101 calls listeners 0
                // and 2. Listeners run while recordLock is held.
                long listenerMask = listenerSet.maskFor(record.markerId);

                if (listenerMask != 0L && listenerSet.listeners != null) {
                    long bit = 1L;
                    int listenerIndex = 0;
                    while (true) {
                        MarkerListener[] listeners = listenerSet.listeners;
                        if (listenerIndex >= listeners.length) {
                            // Returning here still runs the finally block that releases
                            // recordLock.
                            return;
                        }
                        if ((listenerMask & bit) != 0L) {
                            listeners[listenerIndex].onPoint(record, name, bag, timeMillis, explicitTimestamp, 7);
                        }
                        listenerIndex++;
                        bit <<= 1;
                    }
                }
            }
        } finally {
            table.recordLock.unlock();
        }
    }

    /**
     * Same steps as annotateInt, storing "true" or "false" with type code 7.
     */
    public final void annotateBoolean(int markerId, int instanceKey, String key, boolean value) {
        MarkerTable table = this.markerTable;
        MarkerStore store = this.markerStore;
        int recordKey = markerId ^ (instanceKey * 179426549);
        if (MarkerTable.isTracked(table, recordKey, store)) {
            table.recordLock.acquire();
            try {
                MarkerRecord record = MarkerTable.getRecord(table, recordKey);
                if (MarkerTable.isValid(record, store)) {
                    MarkerRecord.addAnnotation(record, key, String.valueOf(value), 7);
                    store.onAnnotated(record);
                }
            } finally {
                table.recordLock.unlock();
            }
        }
    }

    /**
     * Ends a marker in two locked phases. The first removes the record from the table, so a later
     * start, point or annotate for this key no longer finds it. The second, under recordLock
     * again, copies the record into a pooled MarkerEvent, updates it, dispatches it to listeners
     * with code 2 and returns it to the pool. An unsampled record whose filter mask is 0 produces
     * no event but is still dispatched and released. The event is posted after the lock is
     * released.
     */
    public final void markerEndInternal(int markerId, int instanceKey, short action, long timestamp, TimeUnit timeUnit, Integer outcome) {
        Process.myTid();
        boolean autoTimestamp = false;
        if (timestamp == -1L) {
            autoTimestamp = true;
        }
        long nowNanos;
        if (timestamp == -1L) {
            nowNanos = this.clock.nowNanos();
        } else {
            nowNanos = timeUnit.toNanos(timestamp);
        }
        MarkerStore store = this.markerStore;
        MarkerFlags.compute(store.flagConfig, markerId, instanceKey, 2);
        MarkerTable table = this.markerTable;
        TimeUnit nanosUnit = TimeUnit.NANOSECONDS;
        int key = markerId ^ (instanceKey * 179426549);
        MarkerRecord record;
        MarkerEvent event = null;
        // mapLock is taken inside recordLock, the same order markerStartInternal uses when it
        // overwrites an entry.
        table.recordLock.acquire();
        try {
            table.mapLock.lock();
            try {
                record = (MarkerRecord) table.records.get(key);
                if (record != null) {
                    table.records.remove(key);
                }
            } finally {
                table.mapLock.unlock();
            }
        } finally {
            table.recordLock.unlock();
        }

        table.recordLock.acquire();
        try {
            if (record != null) {
                // Example: a start at 2,000,000 ns and an end at 5,000,000 ns give 3,000,000; the
                // same value goes to event.durationNanos and record.durationNanos.
                long duration = nanosUnit.toNanos(nowNanos) - record.startTimeNanos;
                buildEvent:
                {
                    if (!record.sampled) {
                        long filterMask = store.filterSet.maskFor(record.markerId);
                        if (filterMask == 0L) {
                            break buildEvent;
                        }
                    }
                    // An explicit outcome replaces the record's outcome unless that is already
                    // Constants.FINAL; without one, the current context is bound instead.
                    if (outcome != null && outcome != Constants.UNSET) {
                        if (record.outcome != Constants.FINAL) {
                            record.outcome = outcome;
                        }
                    } else {
                        record.bindContext(table.currentContext(), false);
                    }

                    event = (MarkerEvent) MarkerEvent.POOL.acquire();
                    event.debugOptions = table.debugOptions;
                    event.durationNanos = nanosUnit.toNanos(nowNanos) - record.startTimeNanos;
                    ArrayList annotationKeys = record.annotationKeys;
                    ArrayList annotationValues = record.annotationValues;
                    event.annotationKeys.clear();
                    event.annotationValues.clear();
                    event.annotationKeys.addAll(annotationKeys);
                    event.annotationValues.addAll(annotationValues);
                    List recordTags = record.tags;
                    if (recordTags != null && !recordTags.isEmpty()) {
                        event.tags.addAll(recordTags);
                    }

                    // Points are moved, not copied: clearing the record's reference keeps the
                    // pooled record, once reused, from sharing storage with the event.
                    PointStorage points = record.points;
                    record.points = null;
                    event.points = points;

                    // The upper 16 bits of the marker id select the module
                    short module = (short) (record.markerId >> 16);
                    // Example: markerId 0x00050001 gives module 5, whose tags from tagsByModule
                    // are appended; a top half that is negative as a short or above 883 adds no
                    // module tags.
                    if (module >= 0 && module <= 883) {
                        List moduleTags = table.tagsByModule[module];
                        if (moduleTags != null && !moduleTags.isEmpty()) {
                            event.tags.addAll(moduleTags);
                        }
                    }

                    event.flags = (event.flags & ~0xff0000) | 0x20000;
                    event.markerId = record.markerId;
                    event.action = action;
                    event.startTimeMillis = record.startTimeMillis;
                    event.startTimeNanos = record.startTimeNanos;
                    event.randomId = record.randomId;
                    event.sampleRate = record.sampleRate;
                    event.sampleRateOverridden = record.sampleRateOverridden;
                    event.unconfigured = record.unconfigured;
                    event.startAction = record.action;
                    // Time since the last start, restart or point; a last event at 4,000 ns and
                    // now at 9,000 ns give 5,000.
                    event.sinceLastEventNanos = nanosUnit.toNanos(nowNanos) - record.lastEventNanos;
                    event.outcome = record.outcome;
                    event.restartCount = record.restartCount;
                    event.variant = record.variant;
                    event.sampled = record.sampled;
                }
                // These updates run whether or not an event was built, so listeners see the final
                // duration and action.
                record.lastEventNanos = nanosUnit.toNanos(nowNanos);
                record.action = action;
                record.durationNanos = duration;
                // Stays true only if both the start and the end used the clock.
                record.autoTimestamp = record.autoTimestamp && autoTimestamp;
                MarkerEventLog.dispatch(store.listenerSet, record, 2);
                // After release the record may be reused at once, so nothing below reads it.
                MarkerRecord.POOL.release(record);
            }
        } finally {
            table.recordLock.unlock();
        }

        if (event != null) {
            // Only an event built in the second phase reaches the executor.
            BackgroundState.update();
            debugLog(this, "markerEnd", markerId, null, (String) null);
            BackgroundExecutor.INSTANCE.post(new EventTask(this, event));
        }
    }

    /**
     * Annotates the marker whose id is the constant 0x3100001, combined with instanceKey, using
     * the same steps as annotateInt; values are joined into one string by StringArrays.join and
     * stored with type code 3.
     */
    public final void annotateStringArray(int instanceKey, String key, String[] values) {
        Process.myTid();
        MarkerTable table = this.markerTable;
        MarkerStore store = this.markerStore;
        int recordKey = 0x3100001 ^ (instanceKey * 179426549);
        if (MarkerTable.isTracked(table, recordKey, store)) {
            table.recordLock.acquire();
            try {
                MarkerRecord record = MarkerTable.getRecord(table, recordKey);
                if (MarkerTable.isValid(record, store)) {
                    MarkerRecord.addAnnotation(record, key, StringArrays.join(values), 3);
                    store.onAnnotated(record);
                }
            } finally {
                table.recordLock.unlock();
            }
        }
    }

    /**
     * Converts the clock's nanoseconds to whole milliseconds, truncating, so 1,999,999 ns give 1.
     */
    public final long currentMonotonicMillis() {
        return TimeUnit.NANOSECONDS.toMillis(this.clock.nowNanos());
    }

    public final boolean isMarkerOn(int markerId) {
        return isMarkerOn(markerId, 0);
    }

    /**
     * Reads the table under mapLock only, without recordLock, and is true only when an entry
     * exists and its sampled field is set.
     */
    public final boolean isMarkerOn(int markerId, int instanceKey) {
        MarkerTable table = this.markerTable;
        int key = markerId ^ (instanceKey * 179426549);
        table.mapLock.lock();
        try {
            MarkerRecord record = (MarkerRecord) table.records.get(key);
            return record != null && record.sampled;
        } finally {
            table.mapLock.unlock();
        }
    }

    /**
     * markerId is used directly as the key, which matches instanceKey 0 because markerId ^ 0
     * equals markerId.
     */
    public final boolean isMarkerTracked(int markerId) {
        return MarkerTable.isTracked(this.markerTable, markerId, this.markerStore);
    }

    public final boolean isMarkerTracked(int markerId, int instanceKey) {
        return MarkerTable.isTracked(this.markerTable, markerId ^ (instanceKey * 179426549), this.markerStore);
    }

    /**
     * Same steps as annotateInt for a double, stored through String.valueOf with type code 5.
     */
    public final void markerAnnotate(int markerId, int instanceKey, String key, double value) {
        Process.myTid();
        MarkerTable table = this.markerTable;
        MarkerStore store = this.markerStore;
        int recordKey = markerId ^ (instanceKey * 179426549);
        if (MarkerTable.isTracked(table, recordKey, store)) {
            table.recordLock.acquire();
            try {
                MarkerRecord record = MarkerTable.getRecord(table, recordKey);
                if (MarkerTable.isValid(record, store)) {
                    MarkerRecord.addAnnotation(record, key, String.valueOf(value), 5);
                    store.onAnnotated(record);
                }
            } finally {
                table.recordLock.unlock();
            }
        }
    }

    /**
     * These overloads delegate to the typed annotate methods, and the ones without instanceKey use
     * 0.
     */
    public final void markerAnnotate(int markerId, int instanceKey, String key, int value) {
        Process.myTid();
        annotateInt(markerId, instanceKey, key, value);
    }

    public final void markerAnnotate(int markerId, int instanceKey, String key, long value) {
        Process.myTid();
        annotateLong(markerId, instanceKey, key, value);
    }

    public final void markerAnnotate(int markerId, int instanceKey, String key, String value) {
        Process.myTid();
        annotateString(markerId, instanceKey, key, value);
    }

    public final void markerAnnotate(int markerId, int instanceKey, String key, boolean value) {
        Process.myTid();
        annotateBoolean(markerId, instanceKey, key, value);
    }

    public final void markerAnnotate(int markerId, String key, int value) {
        Process.myTid();
        annotateInt(markerId, 0, key, value);
    }

    public final void markerAnnotate(int markerId, String key, long value) {
        Process.myTid();
        annotateLong(markerId, 0, key, value);
    }

    public final void markerAnnotate(int markerId, String key, String value) {
        Process.myTid();
        annotateString(markerId, 0, key, value);
    }

    public final void markerAnnotate(int markerId, String key, boolean value) {
        Process.myTid();
        annotateBoolean(markerId, 0, key, value);
    }

    /**
     * Without a timestamp, -1 makes markerEndInternal read the clock, and an explicit timestamp is
     * taken as milliseconds. A missing instanceKey becomes 0, and outcome is null, so the end
     * binds the current context.
     */
    public final void markerEnd(int markerId, int instanceKey, short action) {
        markerEndInternal(markerId, instanceKey, action, -1L, TimeUnit.NANOSECONDS, null);
    }

    public final void markerEnd(int markerId, int instanceKey, short action, long timestampMillis) {
        markerEndInternal(markerId, instanceKey, action, timestampMillis, TimeUnit.MILLISECONDS, null);
    }

    public final void markerEnd(int markerId, short action) {
        markerEndInternal(markerId, 0, action, -1L, TimeUnit.NANOSECONDS, null);
    }

    public final void markerEnd(int markerId, short action, long timestampMillis) {
        markerEndInternal(markerId, 0, action, timestampMillis, TimeUnit.MILLISECONDS, null);
    }

    /**
     * Positive durations are converted to nanoseconds, so 5 ms give 5,000,000 ns; zero or negative
     * values pass through unchanged, so -1 stays -1.
     */
    public final void markerGenerate(int markerId, short action, int durationMillis) {
        long duration = durationMillis;
        generateMarker(markerId, action, duration > 0L ? TimeUnit.MILLISECONDS.toNanos(duration) : duration, null);
    }

    public final void markerGenerate(int markerId, short action, int durationMillis, Map annotations) {
        long duration = durationMillis;
        generateMarker(markerId, action, duration > 0L ? TimeUnit.MILLISECONDS.toNanos(duration) : duration, annotations);
    }

    /**
     * These overloads use -1 for the clock, milliseconds for explicit times and 0 for a missing
     * instanceKey; the forms without data pass null, so no bag is built and no tracked check runs
     * first.
     */
    public final void markerPoint(int markerId, int instanceKey, String name, String data) {
        markerPointInternal(markerId, instanceKey, name, data, -1L, TimeUnit.NANOSECONDS);
    }

    public final void markerPoint(int markerId, int instanceKey, String name, String data, long timestampMillis) {
        markerPointInternal(markerId, instanceKey, name, data, timestampMillis, TimeUnit.MILLISECONDS);
    }

    public final void markerPoint(int markerId, String name) {
        markerPointInternal(markerId, 0, name, null, -1L, TimeUnit.NANOSECONDS);
    }

    public final void markerPoint(int markerId, String name, String data) {
        markerPointInternal(markerId, 0, name, data, -1L, TimeUnit.NANOSECONDS);
    }

    public final void markerPoint(int markerId, String name, String data, long timestampMillis) {
        markerPointInternal(markerId, 0, name, data, timestampMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * These overloads read markerStore once and pass it on with the current thread id, using -1
     * for now or an explicit time in milliseconds.
     */
    public final void markerStart(int markerId) {
        markerStartInternal(markerId, 0, -1L, TimeUnit.NANOSECONDS, Process.myTid(), this.markerStore);
    }

    public final void markerStart(int markerId, int instanceKey) {
        markerStartInternal(markerId, instanceKey, -1L, TimeUnit.NANOSECONDS, Process.myTid(), this.markerStore);
    }

    public final void markerStart(int markerId, int instanceKey, long timestampMillis) {
        markerStartInternal(markerId, instanceKey, timestampMillis, TimeUnit.MILLISECONDS, Process.myTid(), this.markerStore);
    }

    /**
     * Reports the rate createMarkerRecord would choose, using the same choice between the
     * configured rate and lookupSampleRate. On the configured path the rate is returned without
     * the isValidRate check, so an invalid value comes back as is rather than as
     * Integer.MAX_VALUE.
     */
    public final int sampleRateForMarker(int markerId) {
        int rate = SampleConfig.rates.get(markerId, FeatureFlags.getInt(923, 250));
        boolean overridden = false;
        boolean unconfigured = false;
        if (rate == -1) {
            unconfigured = true;
        }
        if (!unconfigured && !isActive(this)) {
            if (this.samplingOverrideState == Constants.UNSET) {
                this.samplingOverrideState = Constants.DEFAULT;
            }
            if (StateChecks.isEnabled(this.samplingOverrideState)) {
                overridden = true;
            }
        } else {
            overridden = true;
        }
        if (overridden) {
            return lookupSampleRate(markerId, unconfigured);
        }
        return rate;
    }
}
