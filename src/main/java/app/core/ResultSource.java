package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of one image fetch: the image's bytes or the failure, set once. Subscribers are told
 * on their executor when it is set, or at once if it already is; a closed source tells no one and
 * drops its bytes.
 */
public abstract class ResultSource {

    /** Told the outcome of a fetch. */
    public interface Subscriber {
        void onNewResult(ResultSource source);

        void onFailure(ResultSource source);
    }

    private byte[] result;
    private Throwable failure;
    private boolean finished;
    private boolean closed;
    private final List<Object[]> subscribers = new ArrayList<>();

    public synchronized byte[] getResult() {
        return result;
    }

    public synchronized Throwable getFailure() {
        return failure;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    /** Sets the bytes (null for none); false if the source was already finished or closed. */
    public boolean setResult(byte[] bytes) {
        synchronized (this) {
            if (finished || closed) {
                return false;
            }
            result = bytes;
            finished = true;
        }
        notifySubscribers();
        return true;
    }

    /** Sets the failure; false if the source was already finished or closed. */
    public boolean setFailure(Throwable throwable) {
        synchronized (this) {
            if (finished || closed) {
                return false;
            }
            failure = throwable;
            finished = true;
        }
        notifySubscribers();
        return true;
    }

    public void subscribe(Subscriber subscriber, Executor executor) {
        boolean notifyNow;
        synchronized (this) {
            if (closed) {
                return;
            }
            subscribers.add(new Object[]{subscriber, executor});
            notifyNow = finished;
        }
        if (notifyNow) {
            notify(subscriber, executor);
        }
    }

    public void close() {
        synchronized (this) {
            closed = true;
            result = null;
            subscribers.clear();
        }
    }

    private void notifySubscribers() {
        List<Object[]> current;
        synchronized (this) {
            current = new ArrayList<>(subscribers);
        }
        for (Object[] pair : current) {
            notify((Subscriber) pair[0], (Executor) pair[1]);
        }
    }

    private void notify(Subscriber subscriber, Executor executor) {
        final boolean failed = getFailure() != null;
        executor.execute(() -> {
            if (failed) {
                subscriber.onFailure(this);
            } else {
                subscriber.onNewResult(this);
            }
        });
    }
}
