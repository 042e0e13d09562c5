/*
 * Reads the marker layer of a JPEG held in ref.inputBuffer, advancing the shared cursor
 * ref.inputPos in place. requireBytes guards every read, skipSegment jumps over a length-prefixed
 * segment, and findMarker scans forward to the next marker code and stores it in ref.marker.
 * readFrameHeader parses a baseline SOF body with exactly three components into ref.components; it
 * expects inputPos at the segment's length field and uses sofSeen to accept one frame header per
 * decoder.
 */
package app.core;

public final class ScanDecoder {
    public int skipCounter = 0;
    public int restartCount;
    public boolean sofSeen = false;
    public boolean soiSeen = false;

    /**
     * Comparing count with the bytes left, rather than adding it to inputPos, cannot overflow an
     * int; a negative position is rejected outright.
     */
    private static void requireBytes(JpegDecoder ref, int count) {
        if (ref.inputPos < 0 || count > ref.inputBuffer.length - ref.inputPos) {
            throw new IllegalArgumentException("unexpected end of input buffer");
        }
    }

    /**
     * The big-endian length includes its own two bytes, so 0x00 0x10 skips 14 more bytes, and
     * lengths under 2 move nothing. Landing at or past the end of the buffer throws.
     */
    public static void skipSegment(JpegDecoder ref) {
        requireBytes(ref, 2);
        byte[] buffer = ref.inputBuffer;
        ref.inputPos = ref.inputPos + 1;
        int length = (buffer[ref.inputPos - 1] & 255) << 8;
        ref.inputPos = ref.inputPos + 1;
        length += (buffer[ref.inputPos - 1] & 255) - 2;
        if (length > 0) {
            ref.inputPos += length;
            if (ref.inputPos >= buffer.length) {
                throw new IllegalArgumentException("skipped beyong the end of the input buffer");
            }
        }

    }

    public static void findMarker(ScanDecoder decoder, JpegDecoder ref) {
        while (true) {
            byte[] buffer = ref.inputBuffer;
            requireBytes(ref, 1);
            ref.inputPos++;
            byte value = buffer[ref.inputPos - 1];

            // Bytes before a 0xFF are counted in skipCounter; any run of 0xFF bytes then collapses
            // to one.
            while ((short) (value & 255) != 255) {
                ++decoder.skipCounter;
                requireBytes(ref, 1);
                ref.inputPos++;
                value = buffer[ref.inputPos - 1];
            }

            short marker;
            while (true) {
                requireBytes(ref, 1);
                ref.inputPos++;
                marker = (short) (buffer[ref.inputPos - 1] & 255);
                if (marker != 255) {
                    break;
                }
            }

            // 0xFF followed by 0x00 is stuffed data, not a marker: both bytes are counted and
            // scanning goes on. A real marker clears skipCounter, and running out of input throws
            // from requireBytes.
            if (marker != 0) {
                if (decoder.skipCounter != 0) {
                    decoder.skipCounter = 0;
                }

                ref.marker = marker;
                return;
            }

            decoder.skipCounter += 2;
        }
    }

    public static void readFrameHeader(ScanDecoder decoder, JpegDecoder ref, boolean progressive, boolean arithmetic) {
        if (progressive) {
            throw new IllegalArgumentException("Progressive mode not supported");
        } else if (arithmetic) {
            throw new IllegalArgumentException("Arith code not supported");
        } else {
            // These 8 bytes are length, precision, height, width and component count; height comes
            // before width, and each is big-endian.
            requireBytes(ref, 8);
            byte[] buffer = ref.inputBuffer;
            ref.inputPos = ref.inputPos + 1;
            int length = (buffer[ref.inputPos - 1] & 255) << 8;
            ref.inputPos = ref.inputPos + 1;
            length += buffer[ref.inputPos - 1] & 255;
            ref.inputPos = ref.inputPos + 1;
            if ((short) (buffer[ref.inputPos - 1] & 255) != 8) {
                throw new IllegalArgumentException("Bad precision");
            } else {
                ref.inputPos = ref.inputPos + 1;
                ref.imageHeight = (buffer[ref.inputPos - 1] & 255) << 8;
                ref.inputPos = ref.inputPos + 1;
                ref.imageHeight += buffer[ref.inputPos - 1] & 255;
                ref.inputPos = ref.inputPos + 1;
                ref.imageWidth = (buffer[ref.inputPos - 1] & 255) << 8;
                ref.inputPos = ref.inputPos + 1;
                ref.imageWidth += buffer[ref.inputPos - 1] & 255;
                ref.inputPos = ref.inputPos + 1;
                if ((short) (buffer[ref.inputPos - 1] & 255) != 3) {
                    throw new IllegalArgumentException("Unsupported number of color components in input");
                } else {
                    // The remaining length must be 9, three bytes per component, as in 17 minus 8.
                    // The duplicate check comes after the 8 bytes are consumed, so inputPos has
                    // moved even when it throws.
                    length -= 8;
                    if (decoder.sofSeen) {
                        throw new IllegalArgumentException("Duplicate SOF");
                    } else if (ref.imageWidth > 0 && ref.imageHeight > 0) {
                        if (length != 9) {
                            throw new IllegalArgumentException("Bad length");
                        } else {
                            requireBytes(ref, 9);
                            ColorComponent[] components = ref.components;

                            int index = 0;
                            ColorComponent component;
                            while (index < 3) {
                                // Existing components are reused and overwritten; index numbers
                                // them 0 to 2 in the order they appear in the header.
                                if (components[index] == null) {
                                    components[index] = new ColorComponent();
                                }

                                component = components[index];
                                component.index = index++;
                                component.componentId = (short) (ref.inputBuffer[ref.inputPos] & 255);
                                ++ref.inputPos;
                                // The high nibble is horizontal sampling and the low nibble
                                // vertical: 0x21 gives 2 and 1.
                                short sampling = (short) (ref.inputBuffer[ref.inputPos] & 255);
                                component.horizontalSampling = sampling >> 4 & 15;
                                component.verticalSampling = sampling & 15;
                                ++ref.inputPos;
                                component.quantTableId = (short) (ref.inputBuffer[ref.inputPos] & 255);
                                ++ref.inputPos;
                            }

                            decoder.sofSeen = true;
                        }
                    } else {
                        throw new IllegalArgumentException("Invalid dimensions");
                    }
                }
            }
        }
    }
}
