package app.core;

import android.net.Uri;

/** A request for one image: where its bytes are. */
public final class RequestBuilder {
    public final long imageId;
    public Uri uri;
    /** How soon the request is fetched. */
    public Priority priority;
    /** How far the fetch may go for the bytes; the network by default. */
    public FetchLevel lowestLevel = FetchLevel.FULL_FETCH;
    /** The transform applied to the decoded image, or null. */
    public Object transform;
    /** How the image is decoded, or null for the defaults. */
    public ProcessorOptions processorOptions;
    /** The size the image is decoded at, or null for its own. */
    public ImageSize resizeOptions;
    /** How the decoded image is rotated, or null. */
    public RotationSpec rotationOptions;
    /** The cache that keeps the image's bytes, or null for the default one. */
    public CacheType cacheChoice;

    public RequestBuilder(long imageId, Uri uri) {
        this.imageId = imageId;
        this.uri = uri;
    }

    /** A builder with the built request's settings. */
    public static RequestBuilder from(RequestContext request) {
        RequestBuilder builder = new RequestBuilder(request.imageId, request.uri);
        builder.lowestLevel = request.lowestLevel;
        builder.transform = request.transform;
        builder.processorOptions = request.processorOptions;
        builder.resizeOptions = request.resizeOptions;
        builder.rotationOptions = request.rotationOptions;
        builder.cacheChoice = request.cacheChoice;
        return builder;
    }

    public RequestContext build() {
        return new RequestContext(this);
    }
}
