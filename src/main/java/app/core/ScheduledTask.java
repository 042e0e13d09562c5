package app.core;

import android.content.Context;

/** Work the app runs periodically, at an interval set by its priority. */
public interface ScheduledTask {
    void execute(Context context);

    long getIntervalMillis();

    String getTaskName();

    Integer getPriority();
}
