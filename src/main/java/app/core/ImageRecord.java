package app.core;

/**
 * An image held by the image cache: its bytes (the payload, optionally followed by a metadata
 * block), its size and borders, and when it was received.
 */
public interface ImageRecord {
    int getPayloadLength();

    int getHeight();

    byte[] getData();

    int getWidth();

    int getBorderLeft();

    int getBorderTop();

    long getTimestamp();

    int getBorderRight();

    boolean hasExtraFlag();

    boolean hasMetadataFlag();

    /** The image's encoded bytes alone, without a metadata block. */
    default byte[] getImageBytes() {
        return java.util.Arrays.copyOf(getData(), getPayloadLength());
    }
}
