package app.core;

import android.os.IBinder;

/** What a work service asks of the engine that feeds it work. */
public interface WorkQueueCallbacks {
    IBinder getServiceBinder();

    WorkItem dequeueWork();
}
