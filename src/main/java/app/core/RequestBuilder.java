package app.core;

import android.net.Uri;

/** A request for one image: where its bytes are. */
public final class RequestBuilder {
    public final long imageId;
    public final Uri uri;

    public RequestBuilder(long imageId, Uri uri) {
        this.imageId = imageId;
        this.uri = uri;
    }
}
