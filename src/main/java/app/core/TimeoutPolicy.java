/*
 * Holds timeout settings in milliseconds: a start timeout, a step parameter and a maximum, with
 * currentTimeout beginning at the start value and an ExponentialBackoff instance alongside. The
 * constructor rejects a negative start or step and a maximum below the start.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class TimeoutPolicy {
    /**
     * In milliseconds, the defaults work out to a 16000 maximum, a 1000 step and a 3000 start.
     */
    public static final int DEFAULT_MAX_TIMEOUT = ((int) TimeUnit.SECONDS.toMillis(16));
    public static final int DEFAULT_STEP = ((int) TimeUnit.SECONDS.toMillis(1));
    public static final int DEFAULT_START_TIMEOUT = ((int) TimeUnit.SECONDS.toMillis(3));
    public final ExponentialBackoff backoff;
    public int currentTimeout;
    public final int maxTimeout;
    public final int startTimeout;
    public final int stepParam;

    public TimeoutPolicy(int startTimeout, int stepParam, int maxTimeout) {
        if (startTimeout < 0) {
            throw new IllegalArgumentException("Negative timeout: startTimeout=" + startTimeout);
        } else if (stepParam < 0) {
            throw new IllegalArgumentException("Negative step param: stepParam=" + stepParam);
        } else if (maxTimeout < startTimeout) {
            throw new IllegalArgumentException("Max timeout is smaller: startTimeout=" + startTimeout);
        } else {
            this.startTimeout = startTimeout;
            this.stepParam = stepParam;
            this.maxTimeout = maxTimeout;
            this.backoff = new ExponentialBackoff();
            this.currentTimeout = startTimeout;
        }
    }

    public TimeoutPolicy() {
        // Feature flags 329, 330 and 331 can override each default, and a flagged maximum below
        // the flagged start makes this constructor throw.
        this(FeatureFlags.getInt(329, DEFAULT_START_TIMEOUT), FeatureFlags.getInt(330, DEFAULT_STEP), FeatureFlags.getInt(331, DEFAULT_MAX_TIMEOUT));
    }
}
