package app.core;

/**
 * Listens to a codec attached with MediaCodecApi.attach.
 */
public interface CodecCallback {
}
