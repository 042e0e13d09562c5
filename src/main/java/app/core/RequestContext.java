package app.core;

import android.net.Uri;

import java.util.Objects;

/**
 * A built image request: where the image's bytes are. Two requests are equal when they name the
 * same uri.
 */
public class RequestContext {
    public final Uri uri;

    public RequestContext(RequestBuilder requestBuilder) {
        this.uri = requestBuilder.uri;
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
