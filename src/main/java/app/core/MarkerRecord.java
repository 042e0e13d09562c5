package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A running perf marker: its id and instance key, times in nanos, sampling decision, annotations,
 * tags and points. Records are pooled; release clears them.
 */
public final class MarkerRecord {
    public static final ObjectPool<MarkerRecord> POOL = new ObjectPool<MarkerRecord>(32) {
        @Override
        protected MarkerRecord create() {
            return new MarkerRecord();
        }

        @Override
        protected void clear(MarkerRecord record) {
            record.annotationKeys.clear();
            record.annotationValues.clear();
            record.tags.clear();
            record.points = null;
            record.flags = 0;
            record.restartCount = 0;
            record.outcome = Constants.UNSET;
            record.context = null;
            record.sampled = false;
            record.sampleRate = 0;
            record.sampleRateOverridden = false;
            record.unconfigured = false;
            record.action = 0;
        }
    };

    public int markerId;
    public int instanceKey;
    public int randomId;
    public int sampleRate;
    public boolean sampleRateOverridden;
    public boolean unconfigured;
    public boolean sampled;
    public boolean autoTimestamp;
    public long startTimeNanos;
    public long startTimeMillis;
    public long lastEventNanos;
    public long durationNanos;
    public int action;
    public int flags;
    public int restartCount;
    public String variant;
    public Integer outcome = Constants.UNSET;
    /** The app state (Constants.FOREGROUND or BACKGROUND) the marker was bound to. */
    public Integer context;
    public PointStorage points;
    public final ArrayList annotationKeys = new ArrayList();
    public final ArrayList annotationValues = new ArrayList();
    public final List tags = new ArrayList();

    /**
     * Appends one annotation. The type tells what kind of value the text holds (1 text, 2 number,
     * 3 text list, 5 decimal, 7 boolean); the text is what is kept.
     */
    public static void addAnnotation(MarkerRecord record, String key, String value, int type) {
        record.annotationKeys.add(key);
        record.annotationValues.add(value);
    }

    /**
     * Binds the record to the app state it runs in. A restart rebinds it; otherwise a state seen
     * first stays bound.
     */
    public void bindContext(Integer appState, boolean restart) {
        if (restart || context == null) {
            context = appState;
        }
    }
}
