package app.core;

/**
 * The decoder settings a request's image is decoded with; ImageRequestFactory gives one to
 * requests that round their image.
 */
public final class DecoderConfig {
}
