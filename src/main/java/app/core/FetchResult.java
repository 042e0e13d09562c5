package app.core;

/**
 * The outcome of one fetch as it comes in: the newest result (intermediate ones first, then the
 * final one), the progress so far, or the failure. A result that is a CloseableReference is held
 * here and handed out as a new reference that the caller closes; close drops the held one and
 * ends the fetch, after which nothing more is taken.
 */
public class FetchResult {
    private Object result;
    private Throwable failureCause;
    private float progress;
    private boolean finished;
    private boolean closed;

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized boolean hasResult() {
        return result != null;
    }

    /**
     * The newest result, or null; a CloseableReference comes back as a clone.
     */
    public synchronized Object getResult() {
        if (result instanceof CloseableReference) {
            return CloseableReference.cloneOrNull((CloseableReference) result);
        }
        return result;
    }

    public synchronized float getProgress() {
        return progress;
    }

    public synchronized Throwable getFailureCause() {
        return failureCause;
    }

    /**
     * Takes value as the newest result (its reference now belongs here) and, when isFinal, ends the
     * fetch at progress 1. Returns false, closing value, when the fetch was closed or had ended.
     */
    public boolean setResult(Object value, boolean isFinal) {
        Object previous;
        synchronized (this) {
            if (closed || finished) {
                previous = value;
            } else {
                previous = result;
                result = value;
                if (isFinal) {
                    finished = true;
                    progress = 1.0f;
                }
                value = null;
            }
        }
        if (previous instanceof CloseableReference) {
            CloseableReference.close((CloseableReference) previous);
        }
        return value == null;
    }

    /**
     * Ends the fetch with cause, unless it was closed or had ended already.
     */
    public synchronized boolean setFailure(Throwable cause) {
        if (closed || finished) {
            return false;
        }
        failureCause = cause;
        finished = true;
        return true;
    }

    public synchronized boolean setProgress(float value) {
        if (closed || finished || value < progress) {
            return false;
        }
        progress = value;
        return true;
    }

    /**
     * Ends the fetch and drops the held result. Returns false when it was closed already.
     */
    public boolean close() {
        Object held;
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            held = result;
            result = null;
        }
        if (held instanceof CloseableReference) {
            CloseableReference.close((CloseableReference) held);
        }
        return true;
    }
}
