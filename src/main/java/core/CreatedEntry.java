package core;

import app.core.ByteRange;
import app.core.CacheEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cache entry kept as a directory: its metadata file, and the parts of the resource fetched so far
 * as chunk files named by the byte position they start at. Made for a key, it reads the metadata
 * file when there is one (version 2); info stays null when there is none, so there is no entry.
 */
public final class CreatedEntry extends CacheEntry {
    public static final String META_FILE_NAME = ".meta";

    public final CacheStorage storage;
    public final File dataFile;
    public final File metaFile;
    public EntryInfo info;

    public CreatedEntry(CacheStorage storage, String key, File dataFile) {
        super(key, dataFile);
        this.storage = storage;
        this.dataFile = dataFile;
        this.metaFile = new File(dataFile, META_FILE_NAME);
        this.info = readInfo(this.metaFile);
    }

    private static EntryInfo readInfo(File metaFile) {
        if (!metaFile.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(metaFile);
            StringBuilder text = new StringBuilder();
            try {
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    text.append(new String(buffer, 0, count, "UTF-8"));
                }
            } finally {
                in.close();
            }
            JSONObject metadata = new JSONObject(text.toString());
            if (metadata.optInt("version") != 2) {
                return null;
            }
            return new EntryInfo(metadata.getLong("length"), metadata.optString("mimeType", null));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** The chunks held, by start position; each range covers the bytes of one chunk file. */
    public List<ByteRange> getChunks() {
        List<ByteRange> chunks = new ArrayList<>();
        File[] files = dataFile.listFiles();
        if (files == null) {
            return chunks;
        }
        for (File file : files) {
            long start;
            try {
                start = Long.parseLong(file.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            long length = file.length();
            if (length > 0) {
                chunks.add(new ByteRange(start, start + length));
            }
        }
        Collections.sort(chunks, new Comparator<ByteRange>() {
            @Override
            public int compare(ByteRange lhs, ByteRange rhs) {
                return Long.compare(lhs.start, rhs.start);
            }
        });
        return chunks;
    }

    /** The chunk holding the byte at position, or null when it is not cached. */
    public ByteRange findChunk(long position) {
        for (ByteRange chunk : getChunks()) {
            if (chunk.start <= position && position < chunk.end) {
                return chunk;
            }
        }
        return null;
    }

    /** The start of the first chunk after position, or -1 when none follows. */
    public long nextChunkStart(long position) {
        for (ByteRange chunk : getChunks()) {
            if (chunk.start > position) {
                return chunk.start;
            }
        }
        return -1L;
    }

    /** Reads the chunk that starts at start, positioned at position. */
    public InputStream openChunk(long start, long position) throws IOException {
        InputStream in = new FileInputStream(new File(dataFile, Long.toString(start)));
        long toSkip = position - start;
        while (toSkip > 0) {
            long skipped = in.skip(toSkip);
            if (skipped <= 0) {
                in.close();
                throw new IOException("chunk " + start + " ends before " + position);
            }
            toSkip -= skipped;
        }
        return in;
    }

    /** Writes a new chunk starting at start; what is written before a failure stays usable. */
    public OutputStream writeChunk(long start) throws IOException {
        return new FileOutputStream(new File(dataFile, Long.toString(start)));
    }

    /** Marks the entry as used now, so eviction takes it last. */
    public void touch() {
        metaFile.setLastModified(System.currentTimeMillis());
    }

    /** The bytes held in chunks. */
    @Override
    public long getSize() {
        long size = 0;
        for (ByteRange chunk : getChunks()) {
            size += chunk.length();
        }
        return size;
    }

    /** When the entry was created or last used. */
    @Override
    public long getTimestamp() {
        return metaFile.lastModified();
    }
}
