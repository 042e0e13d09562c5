package app.core;

import java.util.Arrays;

/**
 * Huffman decoding of a baseline (sequential, interleaved) scan. startScan lays out the blocks of
 * one MCU (componentMap holds the scan component of each block) and builds the scan's tables;
 * decodeMcu reads the next MCU's blocks into natural-order coefficients, handling restart markers.
 */
public final class HuffmanState {
    public int blocksInMcu;
    public final HuffmanDecodeTable[] blockDcTables = new HuffmanDecodeTable[10];
    public final HuffmanDecodeTable[] blockAcTables = new HuffmanDecodeTable[10];

    public static void startScan(HuffmanState state, JpegDecoder decoder) {
        BitReader reader = decoder.bitReader;
        int blocks = 0;
        for (int n = 0; n < decoder.scanComponentCount; n++) {
            ColorComponent component = decoder.scanComponents[n];
            BitReader.buildHuffmanTable(reader, decoder, false, component.dcTableId);
            BitReader.buildHuffmanTable(reader, decoder, true, component.acTableId);
            int count = component.horizontalSampling * component.verticalSampling;
            if (blocks + count > 10) {
                throw new IllegalArgumentException("Sampling factors too large for interleaved scan");
            }
            for (int b = 0; b < count; b++) {
                decoder.componentMap[blocks] = n;
                state.blockDcTables[blocks] = reader.dcTables[component.dcTableId];
                state.blockAcTables[blocks] = reader.acTables[component.acTableId];
                blocks++;
            }
            int lastRows = component.blocksPerColumn % component.verticalSampling;
            component.blockSampling = lastRows == 0 ? component.verticalSampling : lastRows;
            decoder.dcPredictions[component.index] = 0;
        }
        state.blocksInMcu = blocks;
        BitReader.bitCount = 0;
        BitReader.bitBuffer = 0;
        decoder.restartsLeft = decoder.restartInterval;
    }

    /**
     * Skips the rest of the interval's bits and the RSTn marker that ends it, then clears the DC
     * predictions.
     */
    private static void processRestart(JpegDecoder decoder) {
        BitReader.bitCount = 0;
        if (decoder.marker == 0) {
            ScanDecoder.findMarker(decoder.scanDecoder, decoder);
        }
        ScanDecoder markers = decoder.scanDecoder;
        if (decoder.marker != 208 + (markers.restartCount & 7)) {
            throw new IllegalArgumentException("Bad restart marker: " + decoder.marker);
        }
        decoder.marker = 0;
        markers.restartCount++;
        for (int n = 0; n < decoder.scanComponentCount; n++) {
            decoder.dcPredictions[decoder.scanComponents[n].index] = 0;
        }
        decoder.restartsLeft = decoder.restartInterval;
    }

    /**
     * One symbol: codes of up to 8 bits come from the lookup table, longer ones (or the last bits
     * before a marker) from the bit-by-bit decode.
     */
    private static int decodeSymbol(JpegDecoder decoder, HuffmanDecodeTable table) {
        if (BitReader.bitCount < 8) {
            BitReader.fillBitBuffer(decoder);
        }
        if (BitReader.bitCount < 8) {
            return BitReader.decodeHuffman(decoder, table, 1);
        }
        int peek = BitReader.bitBuffer >> (BitReader.bitCount - 8) & 255;
        int length = table.lookupValues[peek];
        if (length == 0) {
            return BitReader.decodeHuffman(decoder, table, 9);
        }
        BitReader.bitCount -= length;
        return table.lookupSymbols[peek];
    }

    /** A size-category value read as its signed amplitude (T.81 F.2.2.1). */
    private static int receiveExtend(JpegDecoder decoder, int size) {
        int value = BitReader.readBits(decoder, size);
        return value < BitReader.positiveMasks[size] ? value + BitReader.negativeMasks[size] : value;
    }

    public static void decodeMcu(HuffmanState state, JpegDecoder decoder, short[][] blocks) {
        if (decoder.restartInterval != 0) {
            if (decoder.restartsLeft == 0) {
                processRestart(decoder);
            }
            decoder.restartsLeft--;
        }
        for (int b = 0; b < state.blocksInMcu; b++) {
            short[] block = blocks[b];
            Arrays.fill(block, (short) 0);
            int componentIndex = decoder.scanComponents[decoder.componentMap[b]].index;

            int size = decodeSymbol(decoder, state.blockDcTables[b]);
            int difference = size == 0 ? 0 : receiveExtend(decoder, size);
            int dc = decoder.dcPredictions[componentIndex] + difference;
            decoder.dcPredictions[componentIndex] = dc;
            block[0] = (short) dc;

            HuffmanDecodeTable acTable = state.blockAcTables[b];
            int k = 1;
            while (k < 64) {
                int symbol = decodeSymbol(decoder, acTable);
                int run = symbol >> 4;
                size = symbol & 15;
                if (size != 0) {
                    k += run;
                    if (k > 63) {
                        throw new IllegalArgumentException("Bad AC coefficient run");
                    }
                    block[JpegZigZag.order[k]] = (short) receiveExtend(decoder, size);
                    k++;
                } else if (run == 15) {
                    k += 16;
                } else {
                    break;
                }
            }
        }
    }
}
