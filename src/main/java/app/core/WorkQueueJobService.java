/*
 * Runs the queue on JobScheduler. onStartJob stores the job parameters, dequeueWork pulls items
 * from them and wraps each in a WorkItemHandle, and onStopJob cancels the service's worker and
 * clears the parameters. The lock guards parameters between dequeue, completion and stop, so once
 * a stop has cleared them, later dequeue calls yield null.
 */
package app.core;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.os.IBinder;

/** JobScheduler-backed work queue engine. */
public final class WorkQueueJobService extends JobServiceEngine
        implements WorkQueueCallbacks {

    public final WorkService service;
    public final Object lock = new Object();
    public JobParameters parameters;

    public WorkQueueJobService(WorkService service) {
        super(service);
        this.service = service;
    }

    @Override
    public final IBinder getServiceBinder() {
        return getBinder();
    }

    @Override
    public final WorkItem dequeueWork() {
        JobWorkItem item;
        // Only the read of parameters and the dequeue run under the lock; the intent setup below
        // needs none.
        synchronized (lock) {
            JobParameters params = parameters;
            if (params == null) {
                return null;
            }
            item = params.dequeueWork();
        }
        if (item == null) {
            return null;
        }
        // Setting the service's class loader lets extras holding the app's own Parcelable classes
        // be unparcelled.
        item.getIntent().setExtrasClassLoader(service.getClassLoader());
        return new WorkItemHandle(this, item);
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        // Returning true tells JobScheduler the job keeps running after this method returns, until
        // the work is drained or the job is stopped.
        parameters = params;
        service.setStarted(false);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        WorkerTask task = service.worker;
        if (task != null) {
            // cancel(false) lets the item in progress finish instead of interrupting its thread.
            task.cancel(false);
        }

        synchronized (lock) {
            parameters = null;
            // Returning true asks JobScheduler to reschedule the stopped job, so unfinished work
            // is retried.
            return true;
        }
    }
}
