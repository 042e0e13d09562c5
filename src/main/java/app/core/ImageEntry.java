/*
 * Cache record for one image, kept as a linked node. The byte array can carry a metadata block
 * after the payload, and writeMetadata parses that block into dimensions. One constructor takes
 * the width and height directly; the other is for screen-bound entries, where dimensions start
 * empty until the metadata is read. The factory methods leave data null, so data must be assigned
 * before any payload or metadata access.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.BitSet;

public final class ImageEntry extends LinkedNode implements ImageRecord {

    public int kind;
    public boolean dirty;
    public BitSet bits;
    public byte[] data;
    public ImageDimensions dimensions;
    /** What the entry counts for in the cache's total size. */
    public int size;
    /** The byte range still being filled; -1 at both ends once complete. */
    public final EntryRange range = new EntryRange();
    private final boolean hasExtra;
    public final long timestamp;
    public byte type;
    public final boolean primary;
    public final MScreen screen;
    private final boolean hasMetadata;
    public final boolean secondary;

    /**
     * Standalone image: type 1, primary, no screen, with dimensions supplied directly instead of
     * read from metadata.
     */
    public ImageEntry(long timestamp, byte[] data, int width, int height, boolean hasMetadata, boolean hasExtra) {
        this.dirty = false;
        this.bits = null;
        this.dimensions = new ImageDimensions();
        this.type = 1;
        this.screen = null;
        this.data = data;
        this.primary = true;
        this.secondary = false;
        this.dimensions.width = width;
        this.dimensions.height = height;
        this.timestamp = timestamp;
        this.hasMetadata = hasMetadata;
        this.hasExtra = hasExtra;
    }

    /**
     * Dimensions start empty here; when the entry has metadata, they are filled later by
     * writeMetadata.
     */
    public ImageEntry(byte type, long timestamp, MScreen screen, byte[] data, boolean isPrimary, boolean isSecondary, boolean hasMetadata, boolean hasExtra) {
        this.dirty = false;
        this.bits = null;
        this.dimensions = new ImageDimensions();
        this.type = type;
        this.screen = screen;
        this.data = data;
        this.primary = isPrimary;
        this.secondary = isSecondary;
        this.timestamp = timestamp;
        this.hasMetadata = hasMetadata;
        this.hasExtra = hasExtra;
    }

    public static ImageEntry createDefault() {
        // Placeholder entry of type 5 with no data, screen or flags.
        ImageEntry entry = new ImageEntry((byte) 5, 0L, null, null, false, false, false, false);
        entry.kind = 112;
        return entry;
    }

    public static ImageEntry createSized(long timestamp) {
        // Type 1 entry marked as having metadata, so its data must later include the trailing
        // block.
        ImageEntry entry = new ImageEntry((byte) 1, timestamp, null, null, false, false, true, false);
        entry.kind = 112;
        return entry;
    }

    /**
     * Fails fast on entries without metadata, because the payload length would then equal the full
     * array and the read would start past the end.
     */
    public static void writeMetadata(ImageEntry entry) {
        if (!entry.hasMetadata) {
            throw new IllegalStateException("entry has no metadata");
        }
        // The metadata trails the payload.
        DataReader reader = new ByteBufferWriter(entry.data);
        reader.setPosition(entry.getPayloadLength());
        entry.dimensions.readFrom(reader);
    }

    @Override
    public final int getPayloadLength() {
        // With metadata, the last 19 bytes are excluded. Example: a 119-byte array gives a payload
        // of 100, and writeMetadata starts reading at offset 100.
        return this.hasMetadata ? this.data.length - 19 : this.data.length;
    }

    @Override
    public final int getHeight() {
        return this.dimensions.height;
    }

    @Override
    public final byte[] getData() {
        return this.data;
    }

    @Override
    public final int getWidth() {
        return this.dimensions.width;
    }

    public final int getTransparency() {
        return this.dimensions.transparency;
    }

    @Override
    public final int getBorderLeft() {
        return this.dimensions.borderLeft;
    }

    @Override
    public final int getBorderTop() {
        return this.dimensions.borderTop;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final int getBorderRight() {
        return this.dimensions.borderRight;
    }

    @Override
    public final boolean hasExtraFlag() {
        return this.hasExtra;
    }

    @Override
    public final boolean hasMetadataFlag() {
        return this.hasMetadata;
    }
}
