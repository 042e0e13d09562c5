package app.core;

/**
 * Starts a streaming fetch once its partial-cache lookup is done. A usable entry (6-byte header:
 * total length, parallel parts, end scan; then the image's first bytes) becomes the fetch's
 * prefix, reported to the consumer, and the fetch asks for the parts after it; otherwise it
 * starts from part 0.
 */
public final class DiskLookupCompleteListener implements ContinuationFunction {
    public final StreamingNetworkFetcher fetcher;
    public final StreamingFetchState state;
    public final long imageId;

    public DiskLookupCompleteListener(StreamingNetworkFetcher fetcher, StreamingFetchState state, long imageId) {
        this.fetcher = fetcher;
        this.state = state;
        this.imageId = imageId;
    }

    @Override
    public Object apply(TaskHandle task) {
        CacheValue value = (CacheValue) task.getResult();
        int firstPart = 0;
        if (value != null) {
            try {
                byte[] data = value.getBytes();
                int prefixLength = data.length - 6;
                if (prefixLength > 0) {
                    int totalLength = ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
                    boolean sameScans = data[5] == (byte) StreamingNetworkFetcher.getImageFetchCount(this.state);
                    if (totalLength > prefixLength && sameScans) {
                        this.state.restorePrefix(data, 6, prefixLength, totalLength);
                        this.state.parallel = data[4] & 0xff;
                        this.state.partiallyCached = true;
                        // Prefixes are whole 14000-byte parts.
                        firstPart = prefixLength / 14000;
                        StreamingNetworkFetcher.notifyProgress(this.fetcher, this.state, totalLength);
                    }
                }
            } finally {
                value.close();
            }
        }
        this.fetcher.enqueue(this.state, this.imageId, firstPart);
        return null;
    }
}
