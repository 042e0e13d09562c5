/*
 * Replays glyph cache files from disk into a font map. While holding the cache's monitor, it walks
 * a copy of the file list and reads each file's header. It deletes a file whose header fails the
 * checks. For a valid file it parses every glyph record first, then stores the glyph bytes and any
 * pair link values through the map. A truncated file is skipped and any other IOException is
 * logged, and the loop moves on to the next file. Afterwards the map is optionally made read-only
 * and font readiness is recorded, with performance events marking the start and the normal end.
 */
package app.core;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Replays cached glyph files into the font store, then optionally makes the store read-only (to be
 * merged into another map) and records font readiness. The result is always null.
 */
public final class FontLoadTask implements Callable {
    public final MediaLoader fontStore;
    public final FontCacheManager diskCache;
    /**
     * Used both to resolve a header to its font entry and to receive the pair link values read
     * from cache files.
     */
    public final FontMap listener;
    public final boolean notifyReady;
    public final boolean flushOnFinish;

    public FontLoadTask(MediaLoader fontStore, FontCacheManager diskCache, FontMap listener, boolean notifyReady, boolean flushOnFinish) {
        this.fontStore = fontStore;
        this.diskCache = diskCache;
        this.listener = listener;
        this.notifyReady = notifyReady;
        this.flushOnFinish = flushOnFinish;
    }
    @Override
    public final Object call() {
        ActiveTraces.begin(19922985);
        FontCacheManager fontCacheManager = this.diskCache;
        FontMap fontMap = this.listener;
        boolean notifyReady = this.notifyReady;
        boolean flushOnFinish = this.flushOnFinish;
        PerfTracker.getInstance().logEvent(TraceEvent.FONT_LOAD_START);
        try {
            // With no cache manager or the static enabled flag off, nothing is read, but the
            // read-only and readiness steps below still run.
            if (fontCacheManager != null && FontCacheManager.enabled) {
                FontFifoCache cache = fontCacheManager.cache;
                synchronized (cache) {
                    LinkedList<File> cacheFiles = cache.files;
                    // Iterates a copy of the list, so the loop never walks cache.files itself.
                    for (File cacheFile : new ArrayList<>(cacheFiles)) {
                        try {
                            try {
                                FileInputStream fileInputStream = new FileInputStream(cacheFile);
                                InputStream inputStream = fileInputStream;
                                // The buffer matters because the records below are read in
                                // two-byte pieces and single varint bytes.
                                if (FeatureFlags.isEnabled(1003)) {
                                    inputStream = new BufferedInputStream(inputStream);
                                }
                                DataInputStream dataInputStream = new DataInputStream(inputStream);
                                cacheFile.getName();
                                cacheFile.length();
                                try {
                                    FontCacheHeader cacheHeader = FontCacheHeader.read(dataInputStream);
                                    // A header is used only if its line height > 0, its lightest
                                    // pixel >= 200 and its darkest <= 50. Any other file is deleted.
                                    boolean isValid = cacheHeader.length > 0 && cacheHeader.descent >= 200 && cacheHeader.ascent <= 50;
                                    if (isValid) {
                                        // The link flag is taken from the header of the returned
                                        // entry, not from the header just read from the file.
                                        FontCacheKey cacheKey = fontMap.getOrCreateFont(cacheHeader);
                                        KeyedByteStore glyphDataStore = cacheKey.glyphStore;
                                        // flag bit 8 marks records that carry link tables
                                        boolean hasLinks = (cacheKey.header.flags & 8) != 0;
                                        CharRecordReader recordReader = new CharRecordReader(dataInputStream);
                                        List<FontCacheChars> glyphRecords = new ArrayList<>();
                                        // Each record is a two-byte length, a two-byte char and
                                        // that many data bytes. For example, length 3 with char
                                        // 'A' takes 2 + 2 + 3 = 7 bytes, plus two varint link
                                        // counts and their entries when links are present.
                                        while (recordReader.input.available() > 0) {
                                            short dataLength = recordReader.input.readShort();
                                            // A zero or negative length ends parsing of this file,
                                            // and the records read so far are still stored.
                                            if (dataLength <= 0) {
                                                break;
                                            }
                                            char glyphChar = recordReader.input.readChar();
                                            byte[] glyphData = new byte[dataLength];
                                            recordReader.input.readFully(glyphData);
                                            if (hasLinks) {
                                                int forwardLinkCount = VarInt32Codec.readVarint32(recordReader);
                                                Map<Character, Short> forwardLinks = new HashMap<>();
                                                for (int i = 0; i < forwardLinkCount; i++) {
                                                    char key = (char)recordReader.input.readShort();
                                                    // Each link is a two-byte char followed by a varint
                                                    // that is narrowed to short, so a value above 32767
                                                    // wraps to a negative one.
                                                    forwardLinks.put(key, (short)VarIntReader.readVarInt32(recordReader));
                                                }
                                                int backwardLinkCount = VarInt32Codec.readVarint32(recordReader);
                                                Map<Character, Short> backwardLinks = new HashMap<>();
                                                for (int i = 0; i < backwardLinkCount; i++) {
                                                    char key = (char)recordReader.input.readShort();
                                                    backwardLinks.put(key, (short)VarIntReader.readVarInt32(recordReader));
                                                }
                                                glyphRecords.add(new FontCacheChars(glyphChar, glyphData, forwardLinks, backwardLinks));
                                            } else {
                                                glyphRecords.add(new FontCacheChars(glyphChar, glyphData, Collections.EMPTY_MAP, Collections.EMPTY_MAP));
                                            }
                                        }
                                        // Storing starts only after the whole file is parsed. An
                                        // EOFException during parsing therefore skips the store
                                        // loop, and none of that file's records are kept.
                                        for (FontCacheChars glyphEntry : glyphRecords) {
                                            // The first bytes stored for a char are kept; a
                                            // duplicate char in a later record or file does not
                                            // overwrite them.
                                            if (!glyphDataStore.containsKey(glyphEntry.ch)) {
                                                glyphDataStore.putBytes(glyphEntry.ch, glyphEntry.bytes);
                                            }
                                            if (hasLinks) {
                                                char currentChar = glyphEntry.ch;
                                                for (Map.Entry<Character, Short> forwardEntry : glyphEntry.forward.entrySet()) {
                                                    fontMap.putGlyph(cacheHeader, currentChar, forwardEntry.getKey(), forwardEntry.getValue());
                                                }
                                                for (Map.Entry<Character, Short> backwardEntry : glyphEntry.backward.entrySet()) {
                                                    // Backward entries swap the argument order so both
                                                    // tables produce (first, second) pairs. A forward
                                                    // {'V': -2} on 'A' and a backward {'A': -2} on 'V'
                                                    // both become putGlyph(header, 'A', 'V', -2).
                                                    fontMap.putGlyph(cacheHeader, backwardEntry.getKey(), currentChar, backwardEntry.getValue());
                                                }
                                            }
                                        }
                                    } else {
                                        cacheFile.getName();
                                        // Only the file on disk is deleted; the return value of
                                        // delete is not checked.
                                        cacheFile.delete();
                                    }
                                } catch (Throwable headerThrowable) {
                                    // Closes the stream before the error is rethrown. EOFException
                                    // and IOException are then caught by the handlers below, and
                                    // any other throwable leaves call.
                                    try {
                                        throw headerThrowable;
                                    } catch (Throwable headerErrorToThrow) {
                                        try {
                                            dataInputStream.close();
                                        } catch (Throwable streamCloseThrowable) {
                                            // a failure while closing is ignored; the original error is rethrown
                                        }
                                        throw headerErrorToThrow;
                                    }
                                }
                                dataInputStream.close();
                            } catch (EOFException eofException) {
                                // a truncated cache file is skipped
                            }
                        } catch (IOException ioException) {
                            // Logging instead of rethrowing lets the remaining cache files still
                            // load.
                            Log.e("FontFIFOCache", "fontcache/read failed", ioException);
                        }
                    }
                }
            }
            if (flushOnFinish) {
                // Runs after every cache file has been replayed, so all replayed glyphs and links
                // are already in the map when it is made read-only.
                fontMap.setReadOnly();
            }
            if (notifyReady) {
                StartupEventLog.INSTANCE.record(StartupEventType.FONT_READY);
            }
        } catch (Throwable logThrowable) {
            try {
                // Rethrows unchanged. Because of this, the FONT_LOAD_END event below is logged
                // only when the method completes normally.
                throw logThrowable;
            } catch (Throwable logErrorToThrow) {
                throw logErrorToThrow;
            }
        }
        PerfTracker.getInstance().logEvent(TraceEvent.FONT_LOAD_END);
        return null;
    }

}
