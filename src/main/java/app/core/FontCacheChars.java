package app.core;

import java.util.Map;

/**
 * One cached glyph: its char, its bytes, and for variable fonts the spacing to the chars before
 * and after it.
 */
public final class FontCacheChars {
    public final char ch;
    public final byte[] bytes;
    public final Map<Character, Short> forward;
    public final Map<Character, Short> backward;

    public FontCacheChars(char ch, byte[] bytes, Map<Character, Short> forward, Map<Character, Short> backward) {
        this.ch = ch;
        this.bytes = bytes;
        this.forward = forward;
        this.backward = backward;
    }
}
