package app.core;

import java.util.List;

/**
 * What a streamed fetch was redirected to: the image's decode options (with its URL), the fetch state of the URL's
 * fetcher, and the listeners that fetcher reports to.
 */
public final class FetchDetails {
    public DecodeOptions cacheEntry;
    public FetchState fetchState;
    public List listeners;
}
