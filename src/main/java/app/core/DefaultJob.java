/*
 * Scheduled task that runs TaskRunner's pending work, with a priority taken from feature flag 951
 * and an interval derived from that priority.
 */
package app.core;

import android.content.Context;

public final class DefaultJob implements ScheduledTask {
    /**
     * Read once at class load; values 0 to 4 map lowest to highest, and any other value falls back
     * to high.
     */
    private static final int priorityIndex = FeatureFlags.getInt(951, 3);

    @Override
    public final void execute(Context context) {
        TaskRunner.runPending();
    }

    @Override
    public final long getIntervalMillis() {
        return TaskIntervals.intervalFor(getPriority());
    }

    @Override
    public final String getTaskName() {
        return getClass().getName();
    }

    @Override
    public final Integer getPriority() {
        switch (priorityIndex) {
            case 0:
                return Constants.PRIORITY_LOWEST;
            case 1:
                return Constants.PRIORITY_LOW;
            case 2:
                return Constants.PRIORITY_MEDIUM;
            case 3:
                return Constants.PRIORITY_HIGH;
            case 4:
                return Constants.PRIORITY_HIGHEST;
            default:
                return Constants.PRIORITY_HIGH;
        }
    }
}
