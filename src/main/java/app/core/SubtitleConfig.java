package app.core;

/**
 * A setting of the image pipeline's producer factory, handed to Player by DefaultPlayerFactory.
 */
public final class SubtitleConfig {
}
