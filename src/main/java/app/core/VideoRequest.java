package app.core;

import java.net.URL;

/**
 * One video the proxy serves: where it is fetched from, the cache key (videoId), the session and
 * content type it is fetched for, its full length, and the connection-quality source that the
 * bytes fetched are measured into (null for none).
 */
public final class VideoRequest {
    public final URL url;
    public final String videoId;
    public final String sessionId;
    public final String formatId;
    public final long totalLength;
    public final SourceDescriptor source;

    public VideoRequest(URL url, String videoId, String sessionId, String formatId, long totalLength, SourceDescriptor source) {
        this.url = url;
        this.videoId = videoId;
        this.sessionId = sessionId;
        this.formatId = formatId;
        this.totalLength = totalLength;
        this.source = source;
    }
}
