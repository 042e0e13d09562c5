package app.core;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Knows where each image the screens named can be fetched; an unknown image has no request. */
public final class RequestProvider {
    public final Map<Long, Uri> uris = new ConcurrentHashMap<>();

    /**
     * Gives the image a request: its uri names the image by id (its last path segment, as
     * ImageStore.parseId reads it), under an https scheme so that the network fetcher gets it.
     */
    public void add(long imageId) {
        uris.put(imageId, Uri.parse("https://image/" + imageId));
    }

    public RequestBuilder newBuilder(long imageId) {
        Uri uri = uris.get(imageId);
        return uri == null ? null : new RequestBuilder(imageId, uri);
    }
}
