package app.core;

/**
 * Decodes a whole baseline JPEG with a fresh JpegDecoder: markers up to the scan, the MCUs of the
 * scan (Huffman decode, dequantisation, inverse DCT into each component's sample plane), the markers
 * up to EOI, then upsampling and colour conversion into ARGB pixels, row by row, imageWidth wide.
 */
public final class JpegImageReader {
    /** cosines[x * 8 + u] = C(u) / 2 * cos((2x + 1) u pi / 16), the 1-D inverse DCT basis. */
    private static final double[] cosines = new double[64];

    static {
        for (int x = 0; x < 8; x++) {
            for (int u = 0; u < 8; u++) {
                double scale = u == 0 ? Math.sqrt(0.5) : 1.0;
                cosines[x * 8 + u] = scale / 2 * Math.cos((2 * x + 1) * u * Math.PI / 16);
            }
        }
    }

    public static int[] decode(JpegDecoder decoder, byte[] data) {
        decoder.inputBuffer = data;
        decoder.inputPos = 0;
        if (decoder.decodeMarkers() != 1) {
            throw new IllegalArgumentException("No scan in JPEG");
        }
        int mcuWidth = decoder.maxHSampling << 3;
        decoder.blockCols = (decoder.imageWidth + mcuWidth - 1) / mcuWidth;
        decoder.blockRows = decoder.mcusPerColumn;
        for (int c = 0; c < 3; c++) {
            ColorComponent component = decoder.components[c];
            component.blockBuffer = new byte[decoder.blockRows * component.verticalSampling * 8][decoder.blockCols * component.horizontalSampling * 8];
        }

        HuffmanState.startScan(decoder.huffmanState, decoder);
        short[][] blocks = decoder.frameState.coefficients;
        double[] work = new double[64];
        for (int row = 0; row < decoder.blockRows; row++) {
            decoder.mcuRowCount = row;
            FrameState.updateScanState(decoder.frameState, decoder);
            for (int col = 0; col < decoder.blockCols; col++) {
                decoder.mcuColCount = col;
                HuffmanState.decodeMcu(decoder.huffmanState, decoder, blocks);
                int b = 0;
                for (int n = 0; n < decoder.scanComponentCount; n++) {
                    ColorComponent component = decoder.scanComponents[n];
                    int[] quant = decoder.quantTables[component.quantTableId];
                    for (int v = 0; v < component.verticalSampling; v++) {
                        for (int h = 0; h < component.horizontalSampling; h++) {
                            int top = (row * component.verticalSampling + v) * 8;
                            int left = (col * component.horizontalSampling + h) * 8;
                            inverseDct(blocks[b++], quant, work, component.blockBuffer, top, left, decoder.sampleClamp);
                        }
                    }
                }
            }
        }
        if (decoder.decodeMarkers() != 2) {
            throw new IllegalArgumentException("EOI expected");
        }
        return toArgb(decoder);
    }

    /** Dequantises one block and writes its 8x8 samples (level-shifted by 128) into plane. */
    private static void inverseDct(short[] block, int[] quant, double[] work, byte[][] plane, int top, int left, SampleClampTable clamp) {
        // Rows first: work[y * 8 + x] = sum over u of coefficient(y, u) * basis(x, u)
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                double sum = 0;
                for (int u = 0; u < 8; u++) {
                    int i = y * 8 + u;
                    if (block[i] != 0) {
                        sum += block[i] * quant[i] * cosines[x * 8 + u];
                    }
                }
                work[y * 8 + x] = sum;
            }
        }
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                double sum = 0;
                for (int v = 0; v < 8; v++) {
                    sum += work[v * 8 + x] * cosines[y * 8 + v];
                }
                plane[top + y][left + x] = (byte) SampleClampTable.clamp(clamp, (int) Math.round(sum) + 128);
            }
        }
    }

    /**
     * Subsampled components are replicated up to full size. An Adobe marker with transform 0 means
     * the samples are already RGB; otherwise they are YCbCr.
     */
    private static int[] toArgb(JpegDecoder decoder) {
        int width = decoder.imageWidth;
        int height = decoder.imageHeight;
        int[] pixels = new int[width * height];
        ColorComponent first = decoder.components[0];
        ColorComponent second = decoder.components[1];
        ColorComponent third = decoder.components[2];
        boolean rgb = decoder.hasAdobeMarker && decoder.adobeTransform == 0;
        int[] clamp = decoder.sampleClamp.values;
        for (int y = 0; y < height; y++) {
            byte[] line0 = first.blockBuffer[y * first.verticalSampling / decoder.maxVSampling];
            byte[] line1 = second.blockBuffer[y * second.verticalSampling / decoder.maxVSampling];
            byte[] line2 = third.blockBuffer[y * third.verticalSampling / decoder.maxVSampling];
            for (int x = 0; x < width; x++) {
                int s0 = line0[x * first.horizontalSampling / decoder.maxHSampling] & 255;
                int s1 = line1[x * second.horizontalSampling / decoder.maxHSampling] & 255;
                int s2 = line2[x * third.horizontalSampling / decoder.maxHSampling] & 255;
                int red;
                int green;
                int blue;
                if (rgb) {
                    red = s0;
                    green = s1;
                    blue = s2;
                } else {
                    red = clamp[s0 + JpegDecoder.crToRed[s2] + 256];
                    green = clamp[s0 + (JpegDecoder.cbToGreen[s1] + JpegDecoder.crToGreen[s2] >> 16) + 256];
                    blue = clamp[s0 + JpegDecoder.cbToBlue[s1] + 256];
                }
                pixels[y * width + x] = 0xff000000 | red << 16 | green << 8 | blue;
            }
        }
        return pixels;
    }
}
