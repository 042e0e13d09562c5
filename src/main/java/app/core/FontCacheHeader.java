package app.core;

import java.io.DataInput;
import java.io.IOException;

/**
 * The header of a font, as the gateway sends it and as cached font files begin: flags (2 bold,
 * 8 pair widths and a float size follow), font id, line height, the darkest and lightest glyph
 * pixel values (ascent, near 0, and descent, near 0xff), a short, and the font size (ratio).
 */
public final class FontCacheHeader {
    public byte flags;
    public int id;
    public short length;
    public int ascent;
    public int descent;
    public short extra;
    public float ratio;

    public static FontCacheHeader read(DataInput input) throws IOException {
        FontCacheHeader header = new FontCacheHeader();
        header.flags = input.readByte();
        header.id = input.readInt();
        header.length = input.readShort();
        header.ascent = input.readUnsignedByte();
        header.descent = input.readUnsignedByte();
        header.extra = input.readShort();
        if ((header.flags & 8) != 0) {
            header.ratio = input.readFloat();
        }
        return header;
    }

    public static FontCacheHeader read(DataReader reader) {
        FontCacheHeader header = new FontCacheHeader();
        header.flags = reader.readRawByte();
        header.id = reader.readRawInt();
        header.length = reader.readRawShort();
        header.ascent = reader.readRawUnsignedByte();
        header.descent = reader.readRawUnsignedByte();
        header.extra = reader.readRawShort();
        if ((header.flags & 8) != 0) {
            header.ratio = reader.readFloatValue();
        }
        return header;
    }

    /** Reads past a header that is not needed. */
    public static void skip(DataReader reader) {
        read(reader);
    }
}
