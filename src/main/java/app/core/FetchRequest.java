package app.core;

import android.content.res.Resources;

import java.util.Objects;

/**
 * A request for one image the host holds (requestId): whether the decoded image skips the memory
 * cache, and, for a view that shows it, the resources its state drawables come from, its display
 * options and the memory cache key of the decoded image. Two requests are equal when they ask for
 * the same image the same way with the same resources.
 */
public final class FetchRequest {
    public final long requestId;
    public final boolean skipCache;
    public final Resources resources;
    public final DisplayOptions displayOptions;
    public final ImageCacheKey cacheKey;

    public FetchRequest(long requestId, boolean skipCache, Resources resources, DisplayOptions displayOptions,
                        ImageCacheKey cacheKey) {
        this.requestId = requestId;
        this.skipCache = skipCache;
        this.resources = resources;
        this.displayOptions = displayOptions;
        this.cacheKey = cacheKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FetchRequest)) {
            return false;
        }
        FetchRequest other = (FetchRequest) obj;
        return requestId == other.requestId && skipCache == other.skipCache && resources == other.resources
                && Objects.equals(displayOptions, other.displayOptions) && Objects.equals(cacheKey, other.cacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(requestId, skipCache, displayOptions, cacheKey);
    }
}
