package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One image request on its way through the pipeline: the request, its id, who asked for it and
 * how (prefetch, intermediate results, priority, progressive). Fetches register callbacks here to
 * hear of a cancellation or a new priority; a callback added after cancel is told at once.
 */
public final class ProducerContext {
    public final RequestContext request;
    public final String requestId;
    public final String uiComponentId;
    public final String origin;
    public final Object callerContext;
    public final Map extras;
    public final boolean progressive;
    private final boolean prefetch;
    private final boolean intermediate;
    private Priority priority;
    private boolean cancelled;
    private final List callbacks = new ArrayList();

    public ProducerContext(RequestContext request, String requestId, String uiComponentId, String origin, Object callerContext, Map extras, boolean prefetch, boolean intermediate, Priority priority, boolean progressive) {
        this.request = request;
        this.requestId = requestId;
        this.uiComponentId = uiComponentId;
        this.origin = origin;
        this.callerContext = callerContext;
        this.extras = extras;
        this.prefetch = prefetch;
        this.intermediate = intermediate;
        this.priority = priority;
        this.progressive = progressive;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    public synchronized Priority priority() {
        return priority;
    }

    public void addCallbacks(ProducerCallbacks callback) {
        boolean alreadyCancelled;
        synchronized (this) {
            callbacks.add(callback);
            alreadyCancelled = cancelled;
        }
        if (alreadyCancelled) {
            callback.onCancellationRequested();
        }
    }

    /** Asks every registered fetch to stop; later calls do nothing. */
    public void cancel() {
        List toNotify;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            toNotify = new ArrayList(callbacks);
        }
        for (Object callback : toNotify) {
            ((ProducerCallbacks) callback).onCancellationRequested();
        }
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    /** Sets the priority and tells the registered fetches when it changed. */
    public void setPriority(Priority newPriority) {
        List toNotify;
        synchronized (this) {
            if (priority == newPriority) {
                return;
            }
            priority = newPriority;
            toNotify = new ArrayList(callbacks);
        }
        for (Object callback : toNotify) {
            ((ProducerCallbacks) callback).onPriorityChanged();
        }
    }

    @Override
    public String toString() {
        return "ProducerContext{id=" + requestId + ", uri=" + (request != null ? request.uri : null) + ", priority=" + priority() + "}";
    }
}
