package app.core;

import android.net.Uri;

import java.util.Objects;

/**
 * A built image request: where the image's bytes are. Two requests are equal when they name the
 * same uri.
 */
public class RequestContext {
    public final Uri uri;
    public final long imageId;
    /** 0 network (http, https), 2 file, 3 content, 4 asset, -1 any other scheme. */
    public final int uriType;
    /** How far the fetch may go for the bytes. */
    public final FetchLevel lowestLevel;
    /** The transform applied to the decoded image, or null. */
    public final Object transform;
    /** How the image is decoded, or null for the defaults. */
    public final ProcessorOptions processorOptions;
    /** The size the image is decoded at, or null for its own. */
    public final ImageSize resizeOptions;
    /** How the decoded image is rotated, or null. */
    public final RotationSpec rotationOptions;
    /** The cache that keeps the image's bytes, or null for the default one. */
    public final CacheType cacheChoice;

    public RequestContext(RequestBuilder requestBuilder) {
        this.uri = requestBuilder.uri;
        this.imageId = requestBuilder.imageId;
        this.lowestLevel = requestBuilder.lowestLevel;
        this.transform = requestBuilder.transform;
        this.processorOptions = requestBuilder.processorOptions;
        this.resizeOptions = requestBuilder.resizeOptions;
        this.rotationOptions = requestBuilder.rotationOptions;
        this.cacheChoice = requestBuilder.cacheChoice;
        String scheme = uri == null ? null : uri.getScheme();
        this.uriType = "http".equals(scheme) || "https".equals(scheme) ? 0 : "file".equals(scheme) ? 2
                : "content".equals(scheme) ? 3 : "asset".equals(scheme) ? 4 : -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RequestContext)) {
            return false;
        }
        return Objects.equals(this.uri, ((RequestContext) obj).uri);
    }

    @Override
    public int hashCode() {
        return this.uri == null ? 0 : this.uri.hashCode();
    }
}
