/*
 * Each marker callback builds one trace record with a type string such as START or STOP, the
 * marker id, the marker's instance key and the session clock's current time, then passes it to the
 * session sink. Start and restart also carry the marker's start time, stop and cancel carry its
 * duration, annotate carries a name and detail, and point carries a name and a raw value. Boost
 * requests and releases are passed straight through and produce no trace record.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Turns marker callbacks into {@link TraceRecord}s and hands them to the session's sink
 * when this instance is an enabled {@link TracingSession}. Boost requests are forwarded
 * only for {@link BoostCapable} instances.
 */
public abstract class TraceEventBase implements MarkerListener {

    /**
     * The record timestamp is the session clock at callback time. The value is the marker's own
     * start time truncated from nanoseconds to milliseconds, so 2,999,999 ns becomes 2 ms.
     */
    @Override
    public void onStart(MarkerRecord marker) {
        if (this instanceof TracingSession) {
            TracingSession self = (TracingSession) this;
            // The enabled check comes before newRecord, so a disabled session creates no record at
            // all.
            if (!self.enabled) {
                return;
            }
            TraceRecord rec = TracingSession.newRecord(self);

            int markerId = marker.markerId;
            int instanceId = marker.instanceKey;
            long startNanos = marker.startTimeNanos;
            long timestamp = self.clock.now();

            rec.type = "START";
            rec.markerId = markerId;
            rec.instanceId = instanceId;
            rec.timestamp = timestamp;
            rec.value = TimeUnit.NANOSECONDS.toMillis(startNanos);
            self.sink.emit(rec);

        }
    }

    /**
     * Builds the same record as onStart but typed RESTART, so the two differ only in type.
     */
    @Override
    public void onRestart(MarkerRecord marker) {
        if (this instanceof TracingSession) {
            TracingSession self = (TracingSession) this;
            if (!self.enabled) {
                return;
            }
            TraceRecord rec = TracingSession.newRecord(self);

            int markerId = marker.markerId;
            int instanceId = marker.instanceKey;
            long startNanos = marker.startTimeNanos;
            long timestamp = self.clock.now();

            rec.type = "RESTART";
            rec.markerId = markerId;
            rec.instanceId = instanceId;
            rec.timestamp = timestamp;
            rec.value = TimeUnit.NANOSECONDS.toMillis(startNanos);
            self.sink.emit(rec);

        }
    }

    /**
     * The record must hold at least one annotation; with none, get() receives a negative index and
     * throws.
     */
    @Override
    public void onAnnotate(MarkerRecord marker) {
        if (this instanceof TracingSession) {
            TracingSession self = (TracingSession) this;
            if (!self.enabled) {
                return;
            }

            // The last annotation's key and value are the name and its detail
            String name = (String) marker.annotationKeys.get(marker.annotationKeys.size() - 1);
            ArrayList annotations = marker.annotationValues;
            String detail = (String) annotations.get(annotations.size() - 1);

            // The record is created only after both lookups succeed, so a throw on an empty list
            // emits nothing.
            TraceRecord rec = TracingSession.newRecord(self);

            int markerId = marker.markerId;
            int instanceId = marker.instanceKey;
            long timestamp = self.clock.now();

            rec.type = "ANNOTATE";
            rec.markerId = markerId;
            rec.instanceId = instanceId;
            rec.timestamp = timestamp;
            rec.name = name;
            rec.detail = detail;
            self.sink.emit(rec);
        }

    }

    /**
     * The annotation bag, explicit-timestamp flag and type arguments are not read. The value is
     * stored as given, with no unit conversion, unlike the start times and durations.
     */
    @Override
    public void onPoint(MarkerRecord marker, String pointName, AnnotationBag annotationBag, long value, boolean explicitTimestamp, int type) {
        if (this instanceof TracingSession) {
            TracingSession self = (TracingSession) this;
            if (!self.enabled) {
                return;
            }
            TraceRecord rec = TracingSession.newRecord(self);

            int markerId = marker.markerId;
            int instanceId = marker.instanceKey;
            long timestamp = self.clock.now();

            rec.type = "POINT";
            rec.markerId = markerId;
            rec.instanceId = instanceId;
            rec.timestamp = timestamp;
            rec.name = pointName;
            rec.value = value;
            self.sink.emit(rec);
        }
    }

    @Override
    public void onStop(MarkerRecord marker) {
        if (this instanceof TracingSession) {
            TracingSession self = (TracingSession) this;
            if (!self.enabled) {
                return;
            }
            TraceRecord rec = TracingSession.newRecord(self);
            int markerId = marker.markerId;
            int instanceId = marker.instanceKey;
            long timestamp = self.clock.now();
            // Division to milliseconds truncates, so 1,999,999 ns gives 1 ms. The cast to int then
            // keeps only the low 32 bits of the long result.
            int elapsed = (int) TimeUnit.NANOSECONDS.toMillis(marker.durationNanos);
            // The short cast keeps only the low 16 bits of the flags, so 0x10001 is recorded as 1.
            short flags = (short) marker.flags;

            rec.type = "STOP";
            rec.markerId = markerId;
            rec.instanceId = instanceId;
            rec.timestamp = timestamp;
            rec.durationMillis = elapsed;
            rec.flags = flags;
            self.sink.emit(rec);
        }
    }

    /**
     * Works like onStop but without flags: a cancelled marker records only its elapsed time in
     * milliseconds.
     */
    @Override
    public void onCancel(MarkerRecord marker) {
        if (this instanceof TracingSession) {
            TracingSession self = (TracingSession) this;
            if (!self.enabled) {
                return;
            }
            TraceRecord rec = TracingSession.newRecord(self);
            int markerId = marker.markerId;
            int instanceId = marker.instanceKey;
            long timestamp = self.clock.now();
            int elapsed = (int) TimeUnit.NANOSECONDS.toMillis(marker.durationNanos);

            rec.type = "CANCEL";
            rec.markerId = markerId;
            rec.instanceId = instanceId;
            rec.timestamp = timestamp;
            rec.durationMillis = elapsed;
            self.sink.emit(rec);
        }
    }

    /**
     * True only means the request was forwarded; instances that are not BoostCapable
     * get false and nothing is sent.
     */
    @Override
    public boolean requestBoost2(int markerId, int instanceKey) {
        if (this instanceof BoostCapable) {
            ((BoostCapable) this).requestBoost(markerId, instanceKey);
            return true;
        }
        return false;
    }

    /**
     * Returns nothing, so a release on an instance that is not BoostCapable is silently dropped,
     * whereas requestBoost2 reports false.
     */
    @Override
    public void releaseBoost2(int markerId, int instanceKey) {
        if (this instanceof BoostCapable) {
            ((BoostCapable) this).releaseBoost(markerId, instanceKey);
        }
    }
}
