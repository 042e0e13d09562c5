/*
 * Huffman table spec: symbol counts indexed by code length 1 to 16, then up to 256 symbols.
 */
package app.core;

public final class HuffmanTable {
    public final short[] codeCounts = new short[17];
    public final short[] symbols = new short[256];
}
