/*
 * Periodic job that, every 60 seconds, asks the DataUsageManager singleton to record usage,
 * tagging the record with Constants.PERIODIC, the same value it reports as its job id.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public final class DataUsageTask implements PeriodicJob {

    @Override
    public long getIntervalMillis() {
        return TimeUnit.SECONDS.toMillis(60);
    }

    @Override
    public void run(final Context context) {
        final DataUsageManager manager = DataUsageManager.getInstance();
        manager.recordUsage(context, Constants.PERIODIC);
    }

    @Override
    public String getAction() {
        return "ultra.lite.mod.datausage.DATA_USAGE";
    }

    @Override
    public Integer getJobId() {
        // Same id that run passes to recordUsage and that DeviceStatusTask returns.
        return Constants.PERIODIC;
    }
}
