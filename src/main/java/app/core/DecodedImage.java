package app.core;

import android.graphics.BitmapFactory;

/**
 * An image's bytes fetched outside the screen cache. With hasMetadata, the last 19 bytes are the
 * size block (ImageDimensions) and the rest is the image; without it the whole array is the image
 * and its width and height are read from the image's header.
 */
public final class DecodedImage implements ImageRecord {
    private final byte[] data;
    private final long imageId;
    private final boolean hasMetadata;
    private final ImageDimensions dimensions = new ImageDimensions();

    public DecodedImage(byte[] data, long imageId, boolean hasMetadata) {
        this.data = data;
        this.imageId = imageId;
        this.hasMetadata = hasMetadata;
        if (hasMetadata) {
            DataReader reader = new ByteBufferWriter(data);
            reader.setPosition(getPayloadLength());
            dimensions.readFrom(reader);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            dimensions.width = options.outWidth;
            dimensions.height = options.outHeight;
        }
    }

    @Override
    public int getPayloadLength() {
        return hasMetadata ? data.length - 19 : data.length;
    }

    @Override
    public int getHeight() {
        return dimensions.height;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public int getWidth() {
        return dimensions.width;
    }

    @Override
    public int getBorderLeft() {
        return dimensions.borderLeft;
    }

    @Override
    public int getBorderTop() {
        return dimensions.borderTop;
    }

    @Override
    public long getTimestamp() {
        return imageId;
    }

    @Override
    public int getBorderRight() {
        return dimensions.borderRight;
    }

    @Override
    public boolean hasExtraFlag() {
        return false;
    }

    @Override
    public boolean hasMetadataFlag() {
        return hasMetadata;
    }
}
