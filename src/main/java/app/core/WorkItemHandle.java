/*
 * Adapts one JobWorkItem taken from WorkQueueJobService to the WorkItem interface, giving the
 * worker its intent and a way to acknowledge it back to the job.
 */
package app.core;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

/** Thin handle over a scheduled JobWorkItem queued on a job service engine. */
public final class WorkItemHandle implements WorkItem {

    public final WorkQueueJobService engine;
    public final JobWorkItem workItem;

    public WorkItemHandle(WorkQueueJobService engine, JobWorkItem workItem) {
        this.engine = engine;
        this.workItem = workItem;
    }

    @Override
    public final void completeWork() {
        // Locking on the engine's lock keeps this from racing onStopJob, which clears parameters
        // under the same lock.
        synchronized (engine.lock) {
            JobParameters params = engine.parameters;
            // Once the job has been stopped, parameters is null and the completion is dropped
            // without error.
            if (params != null) {
                params.completeWork(workItem);
            }
        }
    }

    @Override
    public final Intent getIntent() {
        return workItem.getIntent();
    }
}
