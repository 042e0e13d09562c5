/*
 * Turns a JPEG entropy-coded stream into Huffman symbols. fillBitBuffer moves bytes from the
 * decoder's inputBuffer into a static bit buffer, dropping the zero after each 0xFF and stopping
 * at a marker. readBits takes bits from that buffer, most significant first, and decodeHuffman
 * reads a code and lengthens it until it fits the table's maxCodes. buildHuffmanTable must run for
 * a table before decodeHuffman uses it, and the bit buffer is static, so all instances share one
 * stream position.
 */
package app.core;

public final class BitReader {
    public int pending;
    public final int[] codeValues = new int[257];
    public final byte[] codeSymbols = new byte[257];
    public final int[] tableIds = new int[4];
    public final HuffmanDecodeTable[] dcTableSlots = new HuffmanDecodeTable[10];
    public final HuffmanDecodeTable[] dcTables = new HuffmanDecodeTable[4];
    public final boolean[] dcTableLoaded = new boolean[10];
    public final HuffmanDecodeTable[] acTableSlots = new HuffmanDecodeTable[10];
    public final HuffmanDecodeTable[] acTables = new HuffmanDecodeTable[4];
    public final boolean[] acTableLoaded = new boolean[10];
    public final boolean[][] tableLoaded = new boolean[3][4];
    /**
     * bitCount is how many low bits of bitBuffer are still unread; the oldest unread bit is the
     * highest of them.
     */
    public static int bitCount;
    public static int bitBuffer;
    /**
     * For n from 1 to 15, positiveMasks[n] is 2 to the power n-1 and negativeMasks[n] is 1 minus 2
     * to the power n; index 0 holds 0 in both.
     */
    public static int[] negativeMasks = new int[]{0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047, -4095, -8191, -16383, -32767};
    public static int[] positiveMasks = new int[]{0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384};

    /**
     * Refills when short of bits, then takes the top count unread bits. Example: bitBuffer ending
     * in binary 10110 with bitCount 5 and count 3 leaves bitCount 2 and returns binary 101, which
     * is 5.
     */
    public static int readBits(JpegDecoder ref, int count) {
        if (bitCount < count) {
            fillBitBuffer(ref);
            if (count > bitCount) {
                throw new IllegalStateException("insufficient data");
            }
        }

        bitCount -= count;
        return bitBuffer >> bitCount & (1 << count) - 1;
    }

    public static int decodeHuffman(JpegDecoder ref, HuffmanDecodeTable table, int length) {
        int code = readBits(ref, length);
        int[] maxCodes = table.maxCodes;
        int codeLength = length;

        // Extend the code one bit at a time until it is within the range for its length
        while (code > maxCodes[codeLength]) {
            // One bit is taken per step, so refilling only on empty is enough; a refill that adds
            // nothing means a marker or the end of input was reached.
            if (bitCount == 0) {
                fillBitBuffer(ref);
            }

            if (bitCount == 0) {
                throw new IllegalStateException("insufficient data");
            }

            --bitCount;
            int buffer = bitBuffer;
            code = code << 1 | (buffer >> bitCount & 1);
            ++codeLength;
        }

        // Only lengths past 16 land here, meaning no code matched; the error is reported and
        // symbol 0 is returned instead of throwing.
        if (codeLength > 16) {
            ref.errorReporter.report((short) 3, (short) 90, "huff bad code");
            return 0;
        } else {
            short[] symbols = table.spec.symbols;
            int symbolIndex = code + table.valuePointers[codeLength];
            if (symbolIndex < 0 || symbolIndex >= symbols.length) {
                ref.errorReporter.report((short) 3, (short) 90, "huff bad code");
                return 0;
            }

            return symbols[symbolIndex];
        }
    }

    public static void fillBitBuffer(JpegDecoder ref) {
        // Once ref.marker is nonzero nothing more is read, and only the bits already buffered
        // remain for readBits.
        if (ref.marker == 0) {
            while (true) {
                int count = bitCount;
                // At most 24 bits are held when a byte is added, so the valid bits never exceed
                // the 32 of an int.
                if (count >= 25) {
                    return;
                }

                byte[] buffer = ref.inputBuffer;
                if (ref.inputPos < 0 || ref.inputPos >= buffer.length) {
                    return;
                }

                int value = buffer[ref.inputPos++] & 255;
                if (value == 255) {
                    // 0xFF followed by 0x00 is a stuffed byte; anything else is a marker
                    int next;
                    // Further 0xFF bytes are fill and are skipped; if input ends here, the 0xFF is
                    // used up but adds no bits.
                    do {
                        if (ref.inputPos >= buffer.length) {
                            return;
                        }

                        next = buffer[ref.inputPos++] & 255;
                    } while (next == 255);

                    if (next != 0) {
                        ref.marker = next;
                        return;
                    }

                    value = 255;
                }

                bitBuffer = value & 255 | bitBuffer << 8;
                bitCount = count + 8;
            }
        }
    }

    public static void buildHuffmanTable(BitReader reader, JpegDecoder ref, boolean ac, int tableIndex) {
        if (tableIndex < 0 || tableIndex >= 4) {
            throw new IllegalArgumentException("no huff table");
        }

        // Row 0 marks AC tables and row 1 DC; once a slot is marked, later calls return at once,
        // even if the spec in ref has changed.
        boolean[] loaded = reader.tableLoaded[ac ? 0 : 1];
        if (!loaded[tableIndex]) {
            loaded[tableIndex] = true;
            byte[] sizes = reader.codeSymbols;
            int[] codes = reader.codeValues;
            if (tableIndex < 0 || tableIndex >= 4) {
                throw new IllegalArgumentException("no huff table");
            }

            HuffmanTable spec;
            if (ac) {
                spec = ref.acTables[tableIndex];
            } else {
                spec = ref.dcTables[tableIndex];
            }

            if (spec == null) {
                throw new IllegalArgumentException("no huff table: " + tableIndex);
            }

            HuffmanDecodeTable table;
            if (ac) {
                table = reader.acTables[tableIndex];
            } else {
                table = reader.dcTables[tableIndex];
            }

            if (table == null) {
                table = new HuffmanDecodeTable();
                if (ac) {
                    reader.acTables[tableIndex] = table;
                } else {
                    reader.dcTables[tableIndex] = table;
                }
            }

            table.spec = spec;
            short[] counts = spec.codeCounts;

            // Code length of every symbol
            int symbolCount = 0;
            for (int length = 1; length <= 16; length++) {
                int count = counts[length];
                if (count < 0 || symbolCount + count > 256) {
                    throw new IllegalArgumentException("bad huff table");
                }

                while (count-- != 0) {
                    sizes[symbolCount] = (byte) length;
                    symbolCount++;
                }
            }

            sizes[symbolCount] = 0;

            // Canonical codes in order of increasing length
            int codeSize = sizes[0];
            int position = 0;
            int code = 0;
            while (sizes[position] != 0) {
                while (sizes[position] == (byte) codeSize) {
                    codes[position] = code;
                    code++;
                    position++;
                }

                if (code >= 1 << codeSize) {
                    throw new IllegalArgumentException("bad huff table");
                }

                code <<= 1;
                codeSize++;
            }

            // valuePointers[L] is the first L-bit symbol's index minus its code: in the example
            // valuePointers[3] is 1 - 2 = -1, so code 3 maps to index 2. Empty lengths get
            // maxCodes -1, so decodeHuffman always lengthens past them.
            int[] valuePointers = table.valuePointers;
            int[] maxCodes = table.maxCodes;
            int index = 0;
            for (int length = 1; length <= 16; length++) {
                short count = counts[length];
                if (count == 0) {
                    maxCodes[length] = -1;
                } else {
                    valuePointers[length] = index - codes[index];
                    index += count;
                    maxCodes[length] = codes[index - 1];
                }
            }

            // Any 17-bit code is below this, so decodeHuffman's loop stops at length 17.
            maxCodes[17] = 1048575;

            // Lookup tables for codes of up to 8 bits
            int[] lookupValues = table.lookupValues;
            int lookupCount = lookupValues.length;
            for (int i = 0; i < lookupCount; i++) {
                lookupValues[i] = 0;
            }

            short[] symbols = spec.symbols;
            short[] lookupSymbols = table.lookupSymbols;
            int symbolIndex = 0;
            // A code of length L up to 8 fills 2^(8-L) entries starting at code << (8-L); code 2
            // of length 3 fills 64 to 95. Entries left 0 in lookupValues belong to longer codes.
            for (int length = 1; length <= 8; length++) {
                int n = 1;
                while (n <= counts[length]) {
                    int shift = 8 - length;
                    int lookup = codes[symbolIndex] << shift;
                    for (int fill = 1 << shift; fill > 0; fill--) {
                        lookupValues[lookup] = length;
                        lookupSymbols[lookup] = symbols[symbolIndex];
                        lookup++;
                    }

                    n++;
                    symbolIndex++;
                }
            }

            // Every DC symbol must lie in 0..15, or the table is rejected.
            if (!ac) {
                for (int i = 0; i < symbolCount; i++) {
                    short symbol = symbols[i];
                    if (symbol < 0 || symbol > 15) {
                        throw new IllegalArgumentException("bad huff table");
                    }
                }
            }
        }
    }
}
