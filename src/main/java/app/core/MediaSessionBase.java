package app.core;

/**
 * A task of a media session, holding the session it belongs to.
 */
public abstract class MediaSessionBase {
    public final MediaSession mediaSession;

    public MediaSessionBase(MediaSession mediaSession) {
        this.mediaSession = mediaSession;
    }
}
