package app.core;

/**
 * The video proxy's cache and how it fetches what the cache lacks: the trimmer over the chunk
 * store, the copy buffer size, the connection's timeouts and redirect handling, and the most bytes
 * one request to the server fetches (0 for no limit).
 */
public final class ProxyCache {
    public final CacheTrimmer trimmer;
    public final int bufferSize;
    public final int readTimeout;
    public final int connectTimeout;
    public final boolean followRedirects;
    public final long maxDownloadSize;

    public ProxyCache(CacheTrimmer trimmer, int bufferSize, int readTimeout, int connectTimeout, boolean followRedirects, long maxDownloadSize) {
        this.trimmer = trimmer;
        this.bufferSize = bufferSize;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.followRedirects = followRedirects;
        this.maxDownloadSize = maxDownloadSize;
    }
}
