package app.core;

/**
 * The size block that trails an image's bytes in an ImageEntry (19 bytes): width and height, the
 * left, top and right borders, and the transparency byte.
 */
public final class ImageDimensions {
    public int width;
    public int height;
    public int borderLeft;
    public int borderTop;
    public int borderRight;
    public int transparency;

    /** Reads the block at the reader's position. */
    public void readFrom(DataReader reader) {
        width = reader.readRawInt();
        height = reader.readRawInt();
        borderLeft = reader.readRawInt();
        borderTop = reader.readRawInt();
        borderRight = reader.readRawShort();
        transparency = reader.readRawByte();
    }
}
