package app.core;

import java.util.List;

/**
 * One page of the gallery the server asked for (MediaLoadTask): which media, at most limit rows
 * added after sinceTime (seconds; 0 or less for any) matching filter, the ids the server names the
 * results by, in order, and the request id and key the answer goes under.
 */
public final class MediaLoadRequest {
    public final GalleryLoader loader;
    public final MediaType type;
    public final int limit;
    public final int sinceTime;
    public final MediaFilter filter;
    public final Object key;
    public final List<Long> ids;
    public final int requestId;

    public MediaLoadRequest(GalleryLoader loader, MediaType type, int limit, int sinceTime, MediaFilter filter, Object key, List<Long> ids, int requestId) {
        this.loader = loader;
        this.type = type;
        this.limit = limit;
        this.sinceTime = sinceTime;
        this.filter = filter;
        this.key = key;
        this.ids = ids;
        this.requestId = requestId;
    }
}
