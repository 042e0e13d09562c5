package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * An image that ImageFetcher2 is fetching, by request id: the FetchListeners waiting on it (guarded
 * by the set's own lock) and, once decoded, its result.
 */
public final class PendingFetch {
    public final Set listeners = new HashSet();
    /** The request the image is fetched for. */
    public FetchRequest request;
    public ReferenceCountedBitmap result;
}
