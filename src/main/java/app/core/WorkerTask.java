/*
 * Background task that drains the service's queue one item at a time, then tells the service it
 * has finished.
 */
package app.core;

import android.os.AsyncTask;

/** AsyncTask that drains queued work and drives the queue. */
public final class WorkerTask extends AsyncTask {

    public final WorkService service;

    public WorkerTask(WorkService service) {
        super();
        this.service = service;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        WorkItem item;
        // Each item is completed only after processIntent returns, so work is acknowledged only
        // once handled; a null from nextWork ends the loop.
        while ((item = service.nextWork()) != null) {
            service.processIntent(item.getIntent());
            item.completeWork();
        }
        return null;
    }

    @Override
    public final void onCancelled(Object result) {
        // AsyncTask calls one of onCancelled or onPostExecute per run, both on the main thread, so
        // onWorkFinished fires once either way.
        service.onWorkFinished();
    }

    @Override
    public final void onPostExecute(Object result) {
        service.onWorkFinished();
    }
}
