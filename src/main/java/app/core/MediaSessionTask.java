/*
 * A session task that pairs a MediaSession with a MediaSink. It passes the session up to
 * MediaSessionBase and keeps both references.
 */
package app.core;

public final class MediaSessionTask extends MediaSessionBase {
    public final MediaSession session;
    public final MediaSink sink;

    public MediaSessionTask(MediaSession mediaSession, MediaSink mediaSink) {
        super(mediaSession);
        this.session = mediaSession;
        this.sink = mediaSink;
    }
}
