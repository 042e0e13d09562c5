package app.core;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

/**
 * A pending remote call: the listener its results go to, and its final status once there is one.
 * Callbacks registered before that wait in pending (RemoteResultHandler checks and adds under
 * lock) and all get the status when it comes; the first status set stays.
 */
public final class ListenerHolder3 {
    public final Object lock = new Object();
    public final ArrayList<RegistrationCallback> pending = new ArrayList<>();
    public final ResultCallback listener;
    public Status result;

    public ListenerHolder3(ResultCallback listener) {
        this.listener = listener;
    }

    public final boolean hasResult() {
        return result != null;
    }

    public final void notifyListener(Object key) {
        listener.onResult(key);
    }

    public final void fail(Status status) {
        ArrayList<RegistrationCallback> waiting;
        synchronized (lock) {
            if (hasResult()) {
                return;
            }
            result = status;
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (RegistrationCallback callback : waiting) {
            callback.onRegistered(status);
        }
    }

    /** Ends the call with the status even though no reply came. */
    public final void forceFailure(Status status) {
        fail(status);
    }
}
