/*
 * Stores font glyph data as append-only files in one directory, with a size cap per file and a cap
 * on the total. The constructor reloads the directory newest first and deletes files past the
 * total cap. writeChars finds or creates a file for a font id, writes the font header when the
 * file is new, and appends character entries. New files are named "<millis>.<id>", which gives
 * sorted names their creation order and lets writeChars match a file to an id.
 */
package app.core;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class FontFifoCache {
    public final File directory;
    public final Map<Integer, File> fileByKey = new HashMap<>();
    public final LinkedList<File> files = new LinkedList<>();
    public final int maxFileBytes;
    public final int maxTotalBytes;
    public int totalBytes;

    public FontFifoCache(File directory, int maxTotalBytes, int maxFileBytes) {
        this.directory = directory;
        this.maxFileBytes = maxFileBytes;
        this.maxTotalBytes = maxTotalBytes;

        boolean exceeded = false;
        File[] files = directory.listFiles();
        int i;

        if (files != null) {
            Arrays.sort(files);

            // Walks sorted names from the end so the newest are kept; once the running size passes
            // the cap, that file and every older one are deleted. With a cap of 100 and
            // newest-first sizes 60, 50 and 10, only the 60-byte file is kept.
            for (i = files.length - 1; i >= 0; i--) {
                this.totalBytes = (int) ((long) this.totalBytes + files[i].length());

                if (this.totalBytes > maxTotalBytes) {
                    exceeded = true;
                }

                if (exceeded) {
                    files[i].getName();
                    files[i].delete();
                } else {
                    this.files.add(files[i]);
                }
            }
        }
    }

    /**
     * The first byte holds a continuation bit at 0x80, a sign bit at 0x40 and the low 6 bits of
     * the magnitude; each later byte holds 7 more bits with its own continuation bit. For -100
     * this writes 0xE4 then 0x01; zero is the single byte 0.
     */
    public static void writeSignedVarint(int value, OutputStream output) throws IOException {
        if (value == 0) {
            output.write(0);
        } else {
            boolean negative = value < 0;
            // Widening to long before abs keeps Integer.MIN_VALUE from overflowing.
            long remaining = Math.abs((long) value);
            byte current = (byte) (remaining & 63);
            remaining >>= 6;

            if (remaining > 0) {
                current = (byte) (current | 128);
            }

            if (negative) {
                current = (byte) (current | 64);
            }

            output.write(current);

            while (remaining > 0) {
                current = (byte) ((int) (remaining & 127));
                remaining >>= 7;

                if (remaining > 0) {
                    current = (byte) (current | 128);
                }

                output.write(current);
            }
        }
    }

    public final void clear() {
        // Only files in the list are deleted, not other files in the directory.
        for (File file : this.files) {
            file.delete();
            file.getName();
        }

        this.files.clear();
        this.fileByKey.clear();
    }

    public final void writeChars(FontCacheKey font, List fontCacheCharsList) {
        int id = font.header.id;
        File current = this.fileByKey.get(id);
        // A mapped file that has reached maxFileBytes forces a new file.
        boolean createNew = current != null && current.length() >= (long) this.maxFileBytes;

        if (current == null) {
            createNew = true;

            for (File file : this.files) {
                // A file is reused if it is within the size cap and the text after its first dot
                // is the id.
                if (file.length() <= (long) this.maxFileBytes && file.getName().indexOf(".") > 0 && file.getName().substring(file.getName().indexOf(".") + 1).equals(Integer.toString(id))) {
                    current = file;
                    file.getName();
                    file.length();
                    this.fileByKey.put(id, file);
                    createNew = false;
                    break;
                }
            }
        }

        if (createNew) {
            File file;
            // The new file goes to the front of files and replaces this id's mapping; the full
            // file stays listed but is no longer written for the id.
            this.fileByKey.put(id, file = new File(this.directory, System.currentTimeMillis() + "." + id));
            this.files.addFirst(file);
            file.getName();
            current = this.fileByKey.get(id);
        }

        // The header is written only when the file does not exist yet, that is, before its first
        // append.
        boolean shouldWriteHeader = current == null || !current.exists();
        boolean isVariableFont = (font.header.flags & 8) != 0;
        IOException exception = null;

        try {
            // Opened in append mode.
            DataOutputStream output = new DataOutputStream(new FileOutputStream(current, true));

            try {
                if (shouldWriteHeader) {
                    FontCacheHeader metadata = font.header;
                    // Header layout: a flags byte, the id as an int, length as a short, ascent and
                    // descent as bytes, extra as a short, and the ratio float only when flag bit
                    // 0x8 is set.
                    output.writeByte(metadata.flags);
                    output.writeInt(metadata.id);
                    output.writeShort(metadata.length);
                    output.writeByte((byte) metadata.ascent);
                    output.writeByte((byte) metadata.descent);
                    output.writeShort(metadata.extra);

                    if ((metadata.flags & 8) != 0) {
                        output.writeFloat(metadata.ratio);
                    }
                }

                for (Object item : fontCacheCharsList) {
                    FontCacheChars charsEntry = (FontCacheChars) item;
                    // Each entry is its byte count as a short, its char, then its bytes. Variable
                    // fonts (flag bit 0x8) add the forward and backward maps, each written as a
                    // varint count followed by pairs of a char-short and a signed varint.
                    output.writeShort(charsEntry.bytes.length);
                    output.writeChar(charsEntry.ch);
                    output.write(charsEntry.bytes, 0, charsEntry.bytes.length);

                    if (isVariableFont) {
                        VarInt32Codec.writeVarint32ToStream(charsEntry.forward.size(), output);

                        for (Object forwardItem : charsEntry.forward.entrySet()) {
                            Map.Entry forwardEntry = (Map.Entry) forwardItem;
                            output.writeShort((short) ((Character) forwardEntry.getKey()).charValue());
                            writeSignedVarint(((Short) forwardEntry.getValue()).shortValue(), output);
                        }

                        VarInt32Codec.writeVarint32ToStream(charsEntry.backward.size(), output);

                        for (Object backwardItem : charsEntry.backward.entrySet()) {
                            Map.Entry backwardEntry = (Map.Entry) backwardItem;
                            output.writeShort((short) ((Character) backwardEntry.getKey()).charValue());
                            writeSignedVarint(((Short) backwardEntry.getValue()).shortValue(), output);
                        }
                    }
                }
            } catch (Throwable exception1) {
                try {
                    // The stream is closed before rethrowing; an IOException is then caught below,
                    // and other throwables leave the method.
                    output.close();
                } catch (Throwable ignored) {
                }

                throw exception1;
            }

            output.close();
        } catch (IOException ex) {
            exception = ex;
        }

        // Write failures are reported and logged, not thrown, and the file stays mapped to the id.
        if (exception != null) {
            ErrorReporter3.DEFAULT.reportLogWithMessage((short) 3,
                (short) 543,
                "Exception:[" + exception.getMessage() + "] New chars count:["
                    + fontCacheCharsList.size() + "] File:[" + current.getName() + "]");
            Log.e("FontFIFOCache", "fontcache/write failed", exception);
        }
    }
}
