/*
 * Computes randomized exponential backoff delays. Each nextDelay call doubles the stored delay,
 * caps it at maxDelay, scales it by a random factor, and stores the result as the new delay.
 * shouldRetry decides only from the attempt count.
 */
package app.core;

import java.util.Locale;
import java.util.Random;

public final class BackoffRetryStrategy implements RetryStrategy {
    public int attemptCount;
    public int delaySeconds;
    private final int maxDelay;
    private final int minDelay;
    private final Random random;

    public BackoffRetryStrategy(int initialDelay, int minDelay, int maxDelay) {
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.random = new Random();
        this.attemptCount = 0;
        this.delaySeconds = initialDelay;
    }

    @Override // app.core.RetryStrategy
    public final RetryType getType() {
        return RetryType.BACK_OFF;
    }

    @Override // app.core.RetryStrategy
    public final boolean shouldRetry(boolean lastFailed) {
        // lastFailed is ignored here; retrying is allowed until attemptCount, raised once per
        // nextDelay call, reaches Integer.MAX_VALUE.
        return this.attemptCount < Integer.MAX_VALUE;
    }

    @Override // app.core.RetryStrategy
    public final int nextDelay(boolean lastFailed) {
        this.attemptCount++;
        int prev = this.delaySeconds;
        // After a success, a delay below minDelay is raised to it before doubling, e.g. prev 1
        // with min 5 gives base 10.
        if (!lastFailed) {
            int min = this.minDelay;
            if (prev < min) {
                prev = min;
            }
        }
        int base = Math.min(prev << 1, this.maxDelay);
        // nextFloat lies in [0, 1), so the factor lies in [0.5, 1.5); base 10 gives a delay from 5
        // to 14 after truncation to int.
        this.delaySeconds = (int) (base * (0.5d + this.random.nextFloat()));
        return this.delaySeconds;
    }

    @Override
    public final String toString() {
        return String.format((Locale) null, "BackoffRetryStrategy: attempt:%d/Infinite, delay:%d seconds", Integer.valueOf(this.attemptCount), Integer.valueOf(this.delaySeconds));
    }
}
