/*
 * Fills a font map from the server. On a glyph miss, getGlyphBytes queues a (font id, character)
 * request, batched in requestBuffer and sent by flushRequests when a 500 ms timeout fires with no
 * newer request. setListener handles incoming font messages: it checks or creates the font header,
 * reads glyphs with spill-over into fallback font 14 or 15, clears the matching pending entries
 * and repaints. A header mismatch throws IllegalStateException, which clears the font cache and
 * restarts the session.
 */
package app.core;

import android.util.SparseIntArray;

import com.moblica.common.xmob.ui.WindowManager;

import core.MessageLoop;

public final class RemoteFontMap extends FontMapBase implements FontMap, TimeoutCallback, ListenerHolder {
    /**
     * Id of the latest scheduled flush; onTimeout ignores any other id.
     */
    public int timerId;
    public WindowManager window;
    /**
     * Not set by the constructor, and createFont dereferences it, so it must be assigned before
     * any font is created.
     */
    public WindowManager fontWindow;
    /**
     * Maps each requested (fontId << 16) | char key to itself while the request is outstanding.
     */
    public final SparseIntArray pendingGlyphs;
    public ByteBufferWriter requestBuffer;
    public final ErrorReporter2 listener;
    public final ActiveSession session;
    public final SessionListener scheduler;

    public static void checkIntEquals(String label, int expected, int actual) {
        if (expected != actual) {
            throw new IllegalStateException(label + " expected:" + expected + " but was:" + actual);
        }
    }

    public static void checkShortEquals(String label, short expected, short actual) {
        if (expected != actual) {
            throw new IllegalStateException(label + " expected:" + ((int) expected) + " but was:" + ((int) actual));
        }
    }

    /**
     * Falls back to font 1 and reports the missing id; the fallback may itself be null.
     */
    public final FontCacheKey getFontOrDefault(int fontId) {
        FontCacheKey font = getFont(fontId);
        if (font != null) {
            return font;
        }
        FontCacheKey defaultFont = getFont(1);
        this.listener.reportEvent((short) 2, (short) 23, null, fontId);
        return defaultFont;
    }

    // Sends the queued glyph requests through the session.
    public final void flushRequests() {
        ByteBufferWriter dataBuffer = this.requestBuffer;
        if (dataBuffer.getPosition() > 0) {
            dataBuffer.flip();
            Event2 event2 = new Event2(36, 40);
            event2.putFromReader(dataBuffer, dataBuffer.remaining());
            this.session.send(event2);
            // A fresh 40-byte buffer replaces the sent one; an empty buffer sends nothing.
            this.requestBuffer = new ByteBufferWriter(new byte[40]);
        }
    }

    public final void requestGlyph(int fontId, char c) {
        // Key combines the font id and the character.
        int glyphKey = (fontId << 16) | c;
        // A key already pending is skipped, so a character is requested only once until
        // setListener clears it. For example, font 3 and 'A' (65) give 196608 + 65 = 196673.
        if (this.pendingGlyphs.get(glyphKey) != glyphKey) {
            this.pendingGlyphs.put(glyphKey, glyphKey);
            ByteBufferWriter dataBuffer = this.requestBuffer;
            dataBuffer.putInt(fontId);
            dataBuffer.putInt(c);
            // Cancels the earlier timeout and schedules a new one, so the batch goes out 500 ms
            // after the last new request.
            this.scheduler.removeRequest(this.timerId);
            this.timerId = this.scheduler.scheduleTimeout(this, 500L);
        }
    }

    public final byte[] getGlyphBytes(int fontId, char c) {
        FontCacheKey font;
        synchronized (super.lock) {
            font = (FontCacheKey) super.fonts.get(fontId);
        }
        KeyedByteStore glyphStore = font.glyphStore;
        byte[] bytes = glyphStore.getBytes(c);
        // On a miss, the space glyph's bytes are stored as a placeholder and the real glyph is
        // requested, but this call still returns null; later calls find the placeholder.
        if (bytes == null) {
            byte[] bytes2 = glyphStore.getBytes(' ');
            if (bytes2 != null) {
                glyphStore.putBytes(c, bytes2);
            }
            requestGlyph(fontId, c);
        }
        return bytes;
    }

    @Override
    public final IntArrayList getHandler() {
        // Registers interest in message type 15 only.
        IntArrayList messageTypes = new IntArrayList(10);
        messageTypes.add(15);
        return messageTypes;
    }

    @Override
    public final void setListener(IncomingMessage framedReadable) {
        // Messages with any other payload length are reported through the listener and not parsed.
        if (framedReadable.getPayloadLength() == 15) {
            try {
                WindowManager windowManager = this.fontWindow;
                byte fontId = framedReadable.readRawByte();
                boolean readBool = framedReadable.readBool();
                FontCacheKey font = getFont(fontId);
                if (font != null) {
                    if (readBool) {
                        FontCacheHeader fontCacheHeader = font.header;
                        byte cachedFlags = fontCacheHeader.flags;
                        // Header fields arrive in this order: flags, id, line height, two unsigned
                        // bytes, an ignored short, then a float only when flag bit 8 is set. Any
                        // mismatch throws and is handled below.
                        checkShortEquals("options_mismatch", (short) cachedFlags, framedReadable.readRawUnsignedByte());
                        checkIntEquals("wrong-font-id", fontCacheHeader.id, framedReadable.readRawInt());
                        checkShortEquals("wrong-line-height", fontCacheHeader.length, framedReadable.readRawShort());
                        checkIntEquals("wrong-image-max-zero", fontCacheHeader.ascent, framedReadable.readRawUnsignedByte());
                        checkIntEquals("wrong-image-min-ff", fontCacheHeader.descent, framedReadable.readRawUnsignedByte());
                        framedReadable.readRawShort();
                        boolean hasFontSize = false;
                        if ((cachedFlags & 8) != 0) {
                            hasFontSize = true;
                        }
                        if (hasFontSize) {
                            float abs = Math.abs(fontCacheHeader.ratio - framedReadable.readFloatValue());
                            if (!(abs < 0.001f)) {
                                throw new IllegalStateException("font-size-mismatch" + " expected:" + "True" + " but was:" + "False");
                            }
                        }
                    } else {
                        FontCacheHeader.skip(framedReadable);
                    }
                } else {
                    // An unknown font is built from the header in the stream and stored; putFont
                    // keeps any existing entry.
                    font = new RandomScreenPart(windowManager, framedReadable, fontId);
                    putFont(fontId, font);
                }
                String readString = framedReadable.readString();
                String remaining = FontCacheKey.readGlyphs(font, framedReadable, this, font, readString, false);
                // A non-null result holds characters left over from the first read. They go into
                // fallback font 15 when the font has flag bit 2, else 14, and that font is created
                // from the stream or its header is skipped.
                if (!(remaining == null || this == null)) {
                    boolean useAltFallback = false;
                    if ((font.header.flags & 2) != 0) {
                        useAltFallback = true;
                    }
                    int fallbackFontId = 14;
                    if (useAltFallback) {
                        fallbackFontId = 15;
                    }
                    FontCacheKey extraFont = getFont(fallbackFontId);
                    if (extraFont == null) {
                        extraFont = new RandomScreenPart(this.fontWindow, framedReadable, fallbackFontId);
                        putFont(fallbackFontId, extraFont);
                    } else {
                        FontCacheHeader.skip(framedReadable);
                    }
                    FontCacheKey.readGlyphs(font, framedReadable, this, extraFont, remaining, true);
                }
                ResourceKey resourceKey = new ResourceKey(fontId, readString);
                // Clears pending keys in the same (code << 16) | char form requestGlyph uses, so
                // those characters can be requested again.
                for (int i2 = 0; i2 < resourceKey.label.length(); i2++) {
                    this.pendingGlyphs.delete((resourceKey.code << 16) | resourceKey.label.charAt(i2));
                }
                WindowManager windowManager2 = this.window;
                // Repaints only when the window is set and in the foreground.
                if (windowManager2 != null && windowManager2.foreground) {
                    windowManager2.repaint();
                    return;
                }
                return;
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError is reported and the rest of the message is dropped.
                this.listener.reportError((short) 27, null, e);
                return;
            } catch (IllegalStateException e2) {
                this.listener.reportError((short) 340, null, e2);
                FontCacheManager cacheManager = FontCacheManager.getInstance();
                // With no cache manager available, only a preference flag is stored.
                if (cacheManager == null) {
                    Preferences.putBoolean("should_clear_font_cache_on_init", true);
                } else {
                    // Every cached font file is deleted on the IO pool.
                    IoExecutor.INSTANCE.execute(new FontCacheDeleteTask(cacheManager));
                }
                // The session's pending events are dropped; it starts again: its state is reset
                // and the login is sent again.
                MessageLoop eventQueue = this.session.eventDispatcher.eventQueue;
                synchronized (eventQueue.lock) {
                    eventQueue.events.clear();
                }
                this.session.reloginToServer(LogEventType.RESET_TYPE);
                return;
            }
        } else {
            this.listener.report((short) 2, (short) 24);
        }
    }

    @Override
    public final void onTimeout(int firedTimerId) {
        // Timeouts from cancelled schedules carry an older id and are ignored.
        if (firedTimerId == this.timerId) {
            flushRequests();
        }
    }

    /**
     * timerId starts at 0, and window and fontWindow are left null here.
     */
    public RemoteFontMap(ErrorReporter2 errorReporter2, ActiveSession activeSession, SessionListener eventListener) {
        this.pendingGlyphs = new SparseIntArray();
        this.requestBuffer = new ByteBufferWriter(new byte[40]);
        this.listener = errorReporter2;
        this.session = activeSession;
        this.scheduler = eventListener;
    }
}
