/*
 * A session task that pairs a MediaSession with a MediaCodec. It passes the session up to
 * MediaSessionBase and also keeps its own reference.
 */
package app.core;

import android.media.MediaCodec;

public final class MediaCodecTask extends MediaSessionBase {
    public final MediaCodec codec;
    public final MediaSession session;

    public MediaCodecTask(MediaSession mediaSession, MediaCodec mediaCodec) {
        super(mediaSession);
        this.session = mediaSession;
        this.codec = mediaCodec;
    }
}
