package app.core;

import java.net.HttpURLConnection;

/**
 * The state of one request of HttpExecutor: 0 scheduled, 1 running, 2 cancelled, 3 done. The
 * running request's connection is kept under this object's lock, so a cancel can close it.
 */
public final class RequestState {
    private int state;
    public HttpURLConnection connection;

    /** Moves from one state to another only if it is in the first; true if it moved. */
    public synchronized boolean transition(int from, int to) {
        if (state != from) {
            return false;
        }
        state = to;
        return true;
    }

    public synchronized boolean isState(int expected) {
        return state == expected;
    }

    /**
     * Cancels a running request: the state moves to 2 and its connection is closed, so the request
     * fails and reports a cancel. A request that is not running is left as it is.
     */
    public void cancel() {
        HttpURLConnection running;
        synchronized (this) {
            if (!transition(1, 2)) {
                return;
            }
            running = connection;
        }
        if (running != null) {
            running.disconnect();
        }
    }
}
