/*
 * Parses the marker segments of a JPEG stream held in inputBuffer and stores what later decoding
 * needs in public fields: quantization and Huffman tables, the restart interval, JFIF and Adobe
 * flags, and the geometry of each component. decodeMarkers handles one marker at a time through
 * the marker field, passing frame headers, segment skipping and marker search to ScanDecoder, and
 * stops at a start-of-scan or an end-of-image. A static initializer fills shared fixed-point
 * YCbCr-to-RGB tables. skipBits moves a separate cursor (skipPos, skipBitsLeft, skipBitOffset)
 * over the same buffer.
 */
package app.core;

public final class JpegDecoder {
    public final ErrorReporter2 errorReporter;
    public int imageWidth;
    public int imageHeight;
    public int maxHSampling;
    public int maxVSampling;
    public int mcusPerColumn;
    public short adobeTransform;
    public boolean hasAdobeMarker;
    public boolean hasJfifMarker;
    /**
     * decodeMarkers reads all three entries when it matches SOS component IDs and checks sampling,
     * so each one must be non-null before a scan marker is reached.
     */
    public final ColorComponent[] components = new ColorComponent[3];
    /**
     * Filled from index 0 up to scanComponentCount with references into components, so a table ID
     * set through either array shows in both.
     */
    public final ColorComponent[] scanComponents = new ColorComponent[4];
    public int restartInterval;
    /**
     * Four tables indexed by the DQT table id, each stored in natural order rather than zig-zag
     * order.
     */
    public final int[][] quantTables = new int[4][64];
    public final BitReader bitReader = new BitReader();
    public final HuffmanState huffmanState = new HuffmanState();
    public final int[] dcPredictions = new int[3];
    public final int[] acPredictions = new int[3];
    /**
     * Static and built once in the initializer below, so every decoder instance shares the same
     * tables.
     */
    public static int[] crToRed;
    public static int[] cbToBlue;
    public static int[] crToGreen;
    public static int[] cbToGreen;
    public final SampleClampTable sampleClamp = new SampleClampTable();
    public int currentScan = 0;
    public final byte[][][] coefficientBlocks = new byte[3][][];
    /**
     * Created lazily on the first DHT for that id, then overwritten in place when the same id is
     * defined again.
     */
    public HuffmanTable[] acTables = new HuffmanTable[4];
    /**
     * When false, decodeMarkers returns 0 at once without reading any input.
     */
    public boolean headerPending = true;
    public FrameState frameState = new FrameState();
    public HuffmanTable[] dcTables = new HuffmanTable[4];
    /**
     * Set once an EOI has been handled; every later call to decodeMarkers then returns 2.
     */
    public boolean scanSeen = false;
    public int maxDecodedSize = 200;
    public int[] lineBuffers = new int[3];
    /**
     * True until the first SOS passes the geometry checks; an SOS that arrives after that throws.
     */
    public boolean awaitingHeader = true;
    public int scanCount = 0;
    public ScanDecoder scanDecoder = new ScanDecoder();
    public int[] componentMap = new int[10];
    public byte[] inputBuffer = null;
    public int inputPos = 0;
    /**
     * Code of the marker being handled; 0 means none is pending, so the next loop pass fetches
     * one.
     */
    public int marker = 0;
    public int bufferedBits = 0;
    public int[] sampleBuffer = new int[3];
    /**
     * Cursor state used only by skipBits; skipBitOffset holds its six-bit value shifted left by 2.
     */
    public int skipPos = 0;
    public int skipBitsLeft = 0;
    public int skipMcuCount = 0;
    public int skipBitOffset = 0;
    public ImageSource source = null;
    public int outputX = 0;
    public int outputY = 0;
    public int outputWidth = 0;
    public int outputHeight = 0;
    public int blockIndex = 0;
    public int lineIndex = 0;
    public int maxPixels = 1000;

    public JpegDecoder(ErrorReporter2 errorReporter) {
        this.errorReporter = errorReporter;
    }
    public int pendingRestarts;
    public int progressive;
    public int successiveLow;
    public int componentIndex;
    public int successiveHigh;
    public int spectralStart;
    public int eobRun;
    public int blockRows;
    public int precision;
    public int restartsLeft;
    public int scanComponentCount;
    public int blockCols;
    public int mcuRowCount;
    public int mcuColCount;

    // Fixed-point (16-bit fraction) YCbCr to RGB lookup tables
    static {
        crToRed = new int[256];
        cbToBlue = new int[256];
        crToGreen = new int[256];
        cbToGreen = new int[256];

        // j runs from -128 to 127 while i runs from 0 to 255, so each index is a raw Cb or Cr byte
        // centred on 128. The factors are the JFIF coefficients 1.402, 1.772, 0.71414 and 0.34414
        // times 65536. For example i=255 gives crToRed (91881*127+32768)>>16 = 178.
        int j = -128;
        int i = 0;
        while (i <= 255) {
            crToRed[i] = (91881 * j + 0x8000) >> 16;
            cbToBlue[i] = (116130 * j + 0x8000) >> 16;
            // The green terms are not shifted, and only cbToGreen carries the 0x8000 rounding
            // constant, so adding the two entries and shifting once by 16 gives a single rounded
            // green offset.
            crToGreen[i] = -46802 * j;
            cbToGreen[i] = -22554 * j + 0x8000;
            i++;
            j++;
        }
    }

    /**
     * Moves the skip cursor forward by bitsNeeded units without decoding anything. While
     * skipBitsLeft is zero it reads a byte at skipPos. A value below 64 uses up one unit by
     * itself. Otherwise the next byte becomes the new count of buffered units and the low six bits
     * of the first byte are kept. The cursor fields are only written back after the loop ends.
     */
    public static void skipBits(JpegDecoder decoder, int bitsNeeded) {
        int bitsReceived = decoder.skipBitsLeft;
        int pendingRestarts = decoder.skipPos;
        int markerRemaining = decoder.skipBitOffset >> 2;
        byte[] markerDecoder = decoder.inputBuffer;

        while (bitsNeeded > 0) {
            if (bitsReceived == 0) {
                markerRemaining = markerDecoder[pendingRestarts] & 255;
                pendingRestarts++;
                if (markerRemaining < 64) {
                    --bitsNeeded;
                    continue;
                }

                bitsReceived = markerDecoder[pendingRestarts] & 255;
                markerRemaining &= 63;
                pendingRestarts++;
                continue;
            }

            // A buffered count larger than the request just shrinks. For example, 5 buffered and 3
            // needed leaves 2 and reads no byte.
            if (bitsReceived > bitsNeeded) {
                bitsReceived -= bitsNeeded;
                bitsNeeded = 0;
                continue;
            }

            // Otherwise the whole buffered count is used up and the loop reads the next byte.
            bitsNeeded -= bitsReceived;
            bitsReceived = 0;
        }

        decoder.skipBitsLeft = bitsReceived;
        decoder.skipPos = pendingRestarts;
        decoder.skipBitOffset = markerRemaining << 2;
    }

    /**
     * Reads markers until a scan starts (returns 1) or the end of image is reached (returns 2).
     */
    public final int decodeMarkers() {
        // Returns 0 when headerPending is false, and 2 when an EOI has already been handled.
        if (!headerPending) {
            return 0;
        }
        if (scanSeen) {
            return 2;
        }
        ScanDecoder scanDecoder = this.scanDecoder;

        while (true) {
            // Before SOI has been recorded the stream must begin with the bytes 0xFF 0xD8; after
            // that, ScanDecoder.findMarker is asked to find the next marker.
            if (marker == 0) {
                if (scanDecoder.soiSeen) {
                    ScanDecoder.findMarker(scanDecoder, this);
                } else {
                    byte[] buffer = inputBuffer;
                    short first = (short) (buffer[inputPos++] & 0xff);
                    short second = (short) (buffer[inputPos++] & 0xff);
                    if (first != 255 || second != 216) {
                        throw new IllegalArgumentException("NO SOI");
                    }
                    // marker becomes 216, which the switch then handles as SOI and which sets
                    // soiSeen.
                    marker = second;
                }
            }

            int current = marker;
            int result;
            switch (current) {
                // Marker 1 (TEM) has no payload, so it is simply consumed.
                case 1:
                    marker = 0;
                    continue;
                // SOF0 and SOF1 go to readFrameHeader with both flags false. The first flag is
                // true for the progressive types 194 and 202, and the second is true for the
                // arithmetic types 201 and 202.
                case 192:
                case 193:
                    ScanDecoder.readFrameHeader(scanDecoder, this, false, false);
                    marker = 0;
                    continue;
                case 194:
                    ScanDecoder.readFrameHeader(scanDecoder, this, true, false);
                    marker = 0;
                    continue;
                // Lossless, hierarchical and the remaining arithmetic frame types are rejected.
                case 195:
                case 197:
                case 198:
                case 199:
                case 200:
                case 203:
                case 205:
                case 206:
                case 207:
                    throw new IllegalArgumentException("unsupported");
                case 196: {
                    // DHT: one or more Huffman tables
                    byte[] buffer = inputBuffer;
                    // The length field counts its own two bytes, which are taken off here. The
                    // rest must fit in the buffer before any table is read.
                    int pos = inputPos;
                    int high = (buffer[pos++] & 0xff) << 8;
                    int length = high + (buffer[pos++] & 0xff) - 2;
                    if (length > buffer.length - pos) {
                        throw new IllegalArgumentException("Bad length");
                    }
                    // Each table needs at least 17 bytes: a class/id byte and 16 counts. So a
                    // leftover of 16 bytes or fewer ends the loop, and that leftover must be
                    // exactly 0.
                    while (length > 16) {
                        int tableId = (short) (buffer[pos++] & 0xff);
                        // Bit 4 of the byte selects the AC class, and the rest must leave a slot
                        // from 0 to 3. For example 0x11 is AC table 1, while 0x21 gives slot 33
                        // and throws.
                        boolean isAc = (tableId & 0x10) != 0;
                        if (isAc) {
                            tableId -= 16;
                        }
                        if (tableId < 0 || tableId >= 4) {
                            throw new IllegalArgumentException("dht index");
                        }
                        HuffmanTable table;
                        if (!isAc) {
                            if (dcTables[tableId] == null) {
                                dcTables[tableId] = new HuffmanTable();
                            }
                            table = dcTables[tableId];
                        } else {
                            if (acTables[tableId] == null) {
                                acTables[tableId] = new HuffmanTable();
                            }
                            table = acTables[tableId];
                        }
                        short[] huffcode = table.codeCounts;
                        short[] symbols = table.symbols;
                        huffcode[0] = 0;
                        int total = 0;
                        // codeCounts[k] holds the number of codes that are k bits long; slot 0 is
                        // zeroed.
                        for (int bits = 1; bits <= 16; bits++) {
                            huffcode[bits] = (short) (buffer[pos++] & 0xff);
                            total += huffcode[bits];
                        }
                        length -= 17;
                        // The symbol total may not exceed 256, or the bytes left in the segment
                        // after the 17-byte header.
                        if (total > 256 || total > length) {
                            throw new IllegalArgumentException("Bad Huffman table");
                        }
                        int n = 0;
                        for (; n < total; n++) {
                            symbols[n] = (short) (buffer[pos++] & 0xff);
                        }
                        // Unused symbol slots are zeroed so entries from an earlier definition of
                        // the same slot do not remain.
                        for (; n < 256; n++) {
                            symbols[n] = 0;
                        }
                        length -= total;
                    }
                    if (length != 0) {
                        throw new IllegalArgumentException("Bad length");
                    }
                    // inputPos is written back only after every table in the segment has been read
                    // and the length checked.
                    inputPos = pos;
                    marker = 0;
                    continue;
                }
                case 201:
                    ScanDecoder.readFrameHeader(scanDecoder, this, false, true);
                    marker = 0;
                    continue;
                case 202:
                    ScanDecoder.readFrameHeader(scanDecoder, this, true, true);
                    marker = 0;
                    continue;
                // DAC, DNL and COM segments are skipped whole by ScanDecoder.skipSegment.
                case 204:
                case 220:
                case 254:
                    ScanDecoder.skipSegment(this);
                    marker = 0;
                    continue;
                // RST0 to RST7 have no payload here.
                case 208:
                case 209:
                case 210:
                case 211:
                case 212:
                case 213:
                case 214:
                case 215:
                    marker = 0;
                    continue;
                case 216:
                    // A second SOI throws. The first one clears the restart interval and the JFIF
                    // and Adobe state.
                    if (scanDecoder.soiSeen) {
                        throw new IllegalArgumentException("Duplicate SOI");
                    }
                    restartInterval = 0;
                    hasJfifMarker = false;
                    hasAdobeMarker = false;
                    adobeTransform = 0;
                    scanDecoder.soiSeen = true;
                    marker = 0;
                    continue;
                case 217:
                    // EOI leaves the loop with result 2, which is handled after the switch.
                    marker = 0;
                    result = 2;
                    break;
                case 218: {
                    if (!scanDecoder.sofSeen) {
                        throw new IllegalArgumentException("SOS before SOF");
                    }
                    byte[] buffer = inputBuffer;
                    int high = (buffer[inputPos++] & 0xff) << 8;
                    int length = high + (buffer[inputPos++] & 0xff);
                    short count = (short) (buffer[inputPos++] & 0xff);
                    // The length must be 6 plus 2 per component, so three components give 12. The
                    // count must be between 1 and 4.
                    if (length != (count << 1) + 6 || count < 1 || count > 4) {
                        throw new IllegalArgumentException("Bad length");
                    }
                    scanComponentCount = count;
                    for (int n = 0; n < count; n++) {
                        short componentId = (short) (buffer[inputPos++] & 0xff);
                        short tableIds = (short) (buffer[inputPos++] & 0xff);
                        boolean found = false;
                        int c;
                        // Scan component IDs are matched only against the three frame components;
                        // an unknown ID throws.
                        for (c = 0; c < 3; c++) {
                            if (componentId == components[c].componentId) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            throw new IllegalArgumentException("Bad component ID");
                        }
                        scanComponents[n] = components[c];
                        ColorComponent component = components[c];
                        // The high nibble picks the DC table and the low nibble the AC table; for
                        // example 0x10 gives DC 1 and AC 0.
                        component.dcTableId = tableIds >> 4 & 0xf;
                        component.acTableId = tableIds & 0xf;
                    }
                    short startOfSelection = (short) (buffer[inputPos++] & 0xff);
                    short endOfSelection = (short) (buffer[inputPos++] & 0xff);
                    short approximation = (short) (buffer[inputPos++] & 0xff);
                    // Any spectral selection other than 0 to 63, or any nonzero approximation, is
                    // only reported through errorReporter and parsing goes on.
                    if (startOfSelection != 0 || endOfSelection != 63 || (approximation >> 4 & 0xf) != 0 || (approximation & 0xf) != 0) {
                        errorReporter.report((short) 3, (short) 90, "not sequential");
                    }
                    // restartCount is reset for every scan, and scanCount counts the SOS markers
                    // accepted.
                    scanDecoder.restartCount = 0;
                    scanCount++;
                    marker = 0;
                    result = 1;
                    break;
                }
                case 219: {
                    // DQT: quantization tables, stored in natural order
                    byte[] buffer = inputBuffer;
                    int high = (buffer[inputPos++] & 0xff) << 8;
                    int length = high + (buffer[inputPos++] & 0xff) - 2;
                    while (length > 0) {
                        short info = (short) (buffer[inputPos++] & 0xff);
                        // A nonzero high nibble means 16-bit entries. Each table takes 65 bytes of
                        // the length with 8-bit entries, or 129 bytes with 16-bit entries.
                        int wide = info >> 4;
                        int tableIndex = info & 0xf;
                        if (tableIndex >= 4) {
                            throw new IllegalArgumentException("DQT index=" + tableIndex);
                        }
                        int[] table = quantTables[tableIndex];
                        for (int n = 0; n < 64; n++) {
                            int value;
                            if (wide == 0) {
                                value = (short) (buffer[inputPos++] & 0xff);
                            } else {
                                int valueHigh = (buffer[inputPos++] & 0xff) << 8;
                                value = valueHigh + (buffer[inputPos++] & 0xff);
                            }
                            // Values arrive in zig-zag order, and JpegZigZag.order maps the n-th
                            // value to its natural position.
                            table[JpegZigZag.order[n]] = value;
                        }
                        length -= 65;
                        if (wide != 0) {
                            length -= 64;
                        }
                    }
                    if (length != 0) {
                        throw new IllegalArgumentException("Bad length");
                    }
                    marker = 0;
                    continue;
                }
                case 221: {
                    byte[] buffer = inputBuffer;
                    int high = (buffer[inputPos++] & 0xff) << 8;
                    // The DRI length is fixed at 4: the two length bytes plus a 16-bit interval.
                    // By the JPEG standard an interval of 0 means no restart markers.
                    if (high + (buffer[inputPos++] & 0xff) != 4) {
                        throw new IllegalArgumentException("Bad length");
                    }
                    int intervalHigh = (buffer[inputPos++] & 0xff) << 8;
                    restartInterval = intervalHigh + (buffer[inputPos++] & 0xff);
                    marker = 0;
                    continue;
                }
                case 224:
                case 225:
                case 226:
                case 227:
                case 228:
                case 229:
                case 230:
                case 231:
                case 232:
                case 233:
                case 234:
                case 235:
                case 236:
                case 237:
                case 238:
                case 239: {
                    // Only APP0 (JFIF) and APP14 (Adobe) are parsed; other APPn segments are skipped
                    int appIndex = current - 224;
                    if (appIndex != 0 && appIndex != 14) {
                        ScanDecoder.skipSegment(this);
                        marker = 0;
                        continue;
                    }
                    // At most 14 header bytes are kept. A shorter segment keeps only what it has,
                    // and a length field below 2 keeps none.
                    int headerLength = 14;
                    short[] header = new short[14];
                    byte[] buffer = inputBuffer;
                    int high = (buffer[inputPos++] & 0xff) << 8;
                    int length = high + (buffer[inputPos++] & 0xff) - 2;
                    if (length < 14) {
                        headerLength = 0;
                        if (length > 0) {
                            headerLength = length;
                        }
                    }
                    for (int n = 0; n < headerLength; n++) {
                        header[n] = (short) (buffer[inputPos++] & 0xff);
                    }
                    int remaining = length - headerLength;
                    if (current != 224) {
                        if (current != 238) {
                            throw new IllegalArgumentException("Unknown marker: " + current);
                        }
                        // An APP14 segment that starts with the five-byte Adobe identifier records
                        // the transform value found at header byte 11.
                        if (headerLength >= 14 && header[0] == 65 && header[1] == 100 && header[2] == 111
                                && header[3] == 98 && header[4] == 101) {
                            hasAdobeMarker = true;
                            adobeTransform = header[11];
                        }
                    } else if (headerLength >= 14 && header[0] == 74 && header[1] == 70 && header[2] == 73
                            && header[3] == 70 && header[4] == 0) {
                        // An APP0 segment that starts with the JFIF identifier and a zero
                        // terminator sets hasJfifMarker.
                        hasJfifMarker = true;
                    }
                    // Bytes past the kept header are skipped; if that lands at or past the end of
                    // the buffer, it throws.
                    if (remaining > 0 && (inputPos += remaining) >= buffer.length) {
                        throw new IllegalArgumentException("skipped beyong the end of the input buffer");
                    }
                    marker = 0;
                    continue;
                }
                default:
                    throw new IllegalArgumentException("unknown marker");
            }

            // Result 2 marks the stream as finished; any other value that is not a scan start is
            // reported and returned.
            if (result != 1) {
                if (result != 2) {
                    errorReporter.report((short) 3, (short) 90, "unexpected return value");
                    return result;
                }
                scanSeen = true;
                // An EOI before any accepted SOS is an error only when a frame header was seen.
                if (awaitingHeader) {
                    if (scanDecoder.sofSeen) {
                        throw new IllegalArgumentException("SOF without SOS");
                    }
                    return result;
                }
                // pendingRestarts is capped at the number of scans counted.
                if (pendingRestarts > scanCount) {
                    pendingRestarts = scanCount;
                }
                return result;
            }

            // Only one scan is accepted; an SOS after the first accepted one throws.
            if (!awaitingHeader) {
                throw new IllegalStateException("EOI expected");
            }

            int width = imageWidth;
            int height = imageHeight;
            if (width > 65500 || height > 65500) {
                throw new IllegalArgumentException("Image too big");
            }

            maxHSampling = 1;
            maxVSampling = 1;
            // Every sampling factor must be between 1 and 4; both maxima start at 1.
            for (int c = 0; c < 3; c++) {
                ColorComponent component = components[c];
                int hSampling = component.horizontalSampling;
                int vSampling = component.verticalSampling;
                if (hSampling > 0 && hSampling <= 4 && vSampling > 0 && vSampling <= 4) {
                    maxHSampling = Math.max(maxHSampling, hSampling);
                    maxVSampling = Math.max(maxVSampling, vSampling);
                } else {
                    throw new IllegalArgumentException("Bad sampling");
                }
            }

            precision = 8;

            for (int c = 0; c < 3; c++) {
                ColorComponent component = components[c];
                component.bitDepth = 8;
                // Counts round up. For example, width 100 with horizontal sampling 1 and maximum 2
                // gives blockWidth 16, blocksPerLine (15+100)/16 = 7, and width (100+1)/2 = 50.
                int scaledWidth = width * component.horizontalSampling;
                int blockWidth = maxHSampling << 3;
                component.blocksPerLine = (blockWidth - 1 + scaledWidth) / blockWidth;
                int scaledHeight = height * component.verticalSampling;
                int blockHeight = maxVSampling << 3;
                component.blocksPerColumn = (scaledHeight + (blockHeight - 1)) / blockHeight;
                component.width = (scaledWidth + maxHSampling - 1) / maxHSampling;
                component.ready = true;
                component.blockBuffer = null;
            }

            int mcuHeight = maxVSampling << 3;
            // Height rounds up to whole MCU rows; for example, height 100 with vertical maximum 2
            // gives (100+15)/16 = 7.
            mcusPerColumn = (height + mcuHeight - 1) / mcuHeight;
            // A scan with fewer than three components throws, even though the geometry has already
            // been written.
            if (scanComponentCount < 3) {
                throw new IllegalArgumentException("Multi scan files not supported");
            }

            // Returns 1 with awaitingHeader cleared, so a later SOS throws and a later EOI caps
            // pendingRestarts.
            awaitingHeader = false;
            return result;
        }
    }
}
