package app.core;

import java.util.List;

/**
 * What a streamed fetch was redirected to: the image's URL entry, the fetch state of the URL's
 * fetcher, and the listeners that fetcher reports to.
 */
public final class FetchDetails {
    public ImageUrlEntry cacheEntry;
    public FetchState fetchState;
    public List listeners;
}
