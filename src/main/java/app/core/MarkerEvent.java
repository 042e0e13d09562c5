/*
 * Holds one logged perf marker as plain mutable fields, taken from and returned to a shared pool.
 * The pool's clear hook resets only some fields, so whoever fills a pooled event must set the
 * rest.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A finished (or generated) perf marker as it is logged: ids, times, sampling, annotations, tags
 * and points. Events are pooled; EventTask releases them once logged.
 */
public final class MarkerEvent {
    public static final ObjectPool<MarkerEvent> POOL = new ObjectPool<MarkerEvent>(16) {
        @Override
        protected MarkerEvent create() {
            return new MarkerEvent();
        }

        @Override
        protected void clear(MarkerEvent event) {
            // Only annotations, tags, points, outcome, restart count and debug options are reset;
            // ids, times, flags, sampling and variant keep the last user's values until
            // overwritten.
            event.annotationKeys.clear();
            event.annotationValues.clear();
            event.tags.clear();
            event.points = null;
            // Outcome goes back to Constants.UNSET, the same value a new event starts with.
            event.outcome = Constants.UNSET;
            event.restartCount = 0;
            event.debugOptions = null;
        }
    };

    /**
     * Dropped on clear, so a reused event does not carry the options of an earlier marker.
     */
    public DebugOptions debugOptions;
    public int markerId;
    public short action;
    public int flags;
    public int randomId;
    public int sampleRate;
    public boolean sampleRateOverridden;
    public boolean unconfigured;
    public boolean sampled;
    public int startAction;
    public long startTimeMillis;
    public long startTimeNanos;
    public long durationNanos;
    public long sinceLastEventNanos;
    public String variant;
    public Integer outcome = Constants.UNSET;
    public int restartCount;
    public PointStorage points;
    public final ArrayList annotationKeys = new ArrayList();
    public final ArrayList annotationValues = new ArrayList();
    public final List tags = new ArrayList();
}
