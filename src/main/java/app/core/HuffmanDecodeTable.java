/*
 * Decode form of a HuffmanTable: per-length largest codes and symbol offsets, plus a 256-entry
 * lookup for short codes.
 */
package app.core;

public final class HuffmanDecodeTable {
    public HuffmanTable spec;
    public final int[] lookupValues = new int[256];
    public final short[] lookupSymbols = new short[256];
    public final int[] maxCodes = new int[18];
    public final int[] valuePointers = new int[17];
}
