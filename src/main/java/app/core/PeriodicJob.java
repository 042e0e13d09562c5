package app.core;

import android.content.Context;

/**
 * A job run again and again at its interval, started by an alarm broadcast of its action or as
 * a scheduled job under its job id (DeviceStatusTask, DataUsageTask).
 */
public interface PeriodicJob {
    long getIntervalMillis();

    void run(Context context);

    String getAction();

    Integer getJobId();
}
