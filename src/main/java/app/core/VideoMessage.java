package app.core;

/**
 * A video component of a screen, read by VideoMessageCodec.
 */
public class VideoMessage extends VideoMessageData {
    public static final VideoMessageCodec CODEC = new VideoMessageCodec();

    @Override
    public MessageCodec getCodec() {
        return CODEC;
    }
}
