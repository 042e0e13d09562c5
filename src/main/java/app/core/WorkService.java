package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

/**
 * A service that handles the intents the job scheduler queues for it, one after another, on a
 * WorkerTask.
 */
public abstract class WorkService extends Service {
    public WorkQueueCallbacks engine;
    public WorkerTask worker;

    @Override
    public void onCreate() {
        super.onCreate();
        engine = new WorkQueueJobService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return engine.getServiceBinder();
    }

    /** Starts draining the queue unless a worker already does. */
    public void setStarted(boolean restart) {
        if (worker == null) {
            worker = new WorkerTask(this);
            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public WorkItem nextWork() {
        return engine.dequeueWork();
    }

    public abstract void processIntent(Intent intent);

    public void onWorkFinished() {
        worker = null;
    }
}
