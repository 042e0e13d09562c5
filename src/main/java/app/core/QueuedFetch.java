package app.core;

/**
 * One queued start of a streaming fetch: the image id and the part offset to ask for. Higher
 * priorities come first; within a priority the lower queue token (the older fetch) does.
 */
public final class QueuedFetch implements Comparable {
    public final FetchStateBase fetchState;
    public final long imageId;
    public final int offset;
    public final Priority priority;
    public final long queueToken;

    public QueuedFetch(FetchStateBase fetchState, long imageId, int offset, Priority priority, long queueToken) {
        this.fetchState = fetchState;
        this.imageId = imageId;
        this.offset = offset;
        this.priority = priority;
        this.queueToken = queueToken;
    }

    @Override
    public int compareTo(Object other) {
        QueuedFetch that = (QueuedFetch) other;
        int byPriority = that.priority.compareTo(this.priority);
        return byPriority != 0 ? byPriority : Long.compare(this.queueToken, that.queueToken);
    }
}
