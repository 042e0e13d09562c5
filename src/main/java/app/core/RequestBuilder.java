package app.core;

import android.net.Uri;

/** A request for one image: where its bytes are. */
public final class RequestBuilder {
    public final long imageId;
    public final Uri uri;
    /** How soon the request is fetched. */
    public Priority priority;

    public RequestBuilder(long imageId, Uri uri) {
        this.imageId = imageId;
        this.uri = uri;
    }

    public RequestContext build() {
        return new RequestContext(this);
    }
}
