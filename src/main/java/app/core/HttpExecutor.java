package app.core;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Runs the HTTP requests of the video uploader on an executor (HttpRequestTask). A request
 * cancelled before it started reports the cancel to its callback (ExecutorCallbackTask); a
 * running one is cancelled through its RequestState (HttpRequestCancelTask).
 */
public final class HttpExecutor {
    public final Executor executor;

    public HttpExecutor(Executor executor) {
        this.executor = executor;
    }

    public RequestState scheduleRequest(Integer method, Map headers, URI uri, UploadBody body, HttpCallback2 callback) {
        RequestState state = new RequestState();
        executor.execute(new HttpRequestTask(this, method, headers, uri, body, callback, state));
        return state;
    }

    public void scheduleCancel(RequestState state, HttpCallback2 callback) {
        if (state.transition(0, 2)) {
            executor.execute(new ExecutorCallbackTask(this, callback));
        } else {
            executor.execute(new HttpRequestCancelTask(this, state));
        }
    }
}
