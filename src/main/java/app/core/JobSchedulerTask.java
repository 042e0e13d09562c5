/*
 * Builds a one-off JobInfo for a component under a caller-chosen job id and fetches the system
 * JobScheduler, so a caller can schedule the job without rebuilding either.
 */
package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/** Holds a JobInfo for a component together with the system JobScheduler. */
public final class JobSchedulerTask extends JobTask2 {

    public final JobScheduler jobScheduler;
    public final JobInfo jobInfo;

    public JobSchedulerTask(Context context, ComponentName component, int jobId) {
        super(component);
        setJobId(jobId);

        // An override deadline of 0 lets the job run as soon as possible even if no other
        // constraint is met; jobId matches the value passed to setJobId above.
        jobInfo = new JobInfo.Builder(jobId, componentName)
                .setOverrideDeadline(0)
                .build();

        // The application context is used so the scheduler lookup does not hold on to a
        // short-lived context such as an activity.
        jobScheduler = (JobScheduler)
                context.getApplicationContext().getSystemService("jobscheduler");
    }
}
