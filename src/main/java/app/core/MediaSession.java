package app.core;

/**
 * A media transcode session that its tasks (a codec, a sink) belong to.
 */
public class MediaSession {
}
