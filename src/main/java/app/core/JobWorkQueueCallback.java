/*
 * Drains the job's queued work items on a handler thread, passing each item's intent to
 * DeviceIdleModeListener.handleIntent with the service and then marking the item complete. The
 * message's obj must be the JobParameters of the running job. The loop stops as soon as the
 * service's A01 field reads true or no work remains.
 */
package app.core;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.os.Handler;
import android.os.Message;

import com.facebook.oxygen.preloads.sdk.firstparty.managedappcache.IsManagedAppCacheJobService;

public final class JobWorkQueueCallback implements Handler.Callback {
    public final IsManagedAppCacheJobService service;

    public JobWorkQueueCallback(IsManagedAppCacheJobService isManagedAppCacheJobService) {
        this.service = isManagedAppCacheJobService;
    }

    @Override
    public final boolean handleMessage(Message stickyServiceCommandScheduler) {

        // Only what == 1 is handled; any other code throws rather than being ignored.
        if (stickyServiceCommandScheduler.what != 1) {
            throw new IllegalArgumentException("Unknown msg: " + stickyServiceCommandScheduler.what);
        }

        JobParameters params = (JobParameters) stickyServiceCommandScheduler.obj;
        // Drain queued work until the service is stopped.
        while (true) {
            IsManagedAppCacheJobService service = this.service;
            if (service.A01) break;
            JobWorkItem intent = params.dequeueWork();
            if (intent == null) break;
            DeviceIdleModeListener.handleIntent(intent.getIntent(), service);
            // A01 is checked again after handling, so an item handled while A01 turned true is
            // left uncompleted.
            if (this.service.A01) break;
            params.completeWork(intent);
        }

        return true;
    }
}
