/*
 * Decodes a signed varint. The first byte carries a continuation bit, a sign bit and six magnitude
 * bits, and each later byte adds seven more, low bits first. The magnitude is negated when signed,
 * and over-long input throws IllegalStateException.
 */
package app.core;

public final class VarIntReader {
  public static int readVarInt32(ByteReader src) {
    byte first = src.readRawByte();
    if (first == 0) {
      return 0;
    }
    boolean negative = (first & 0b01000000) != 0;
    int value = 0b00111111 & first;
    int shift = 6;
    if ((first & 0b10000000) != 0) {
      while (true) {
        if (shift >= 32) {
          throw new IllegalStateException("malformed signed varint32");
        }

        byte next = src.readRawByte();
        boolean last = (next & 0b10000000) == 0;

        int bits = next & 0b01111111;
        // The bytes 0xC1 0x01 give 1 | 1 << 6 = 65, returned as -65.
        value = value | (bits << shift);
        if (!last) {
          shift += 7;
          continue;
        }
        // The byte at shift 27 may only fill the remaining top bits of a 32-bit magnitude.
        if (shift != 27 || bits <= 16 && (bits <= 15 || negative)) {
          break;
        }
        throw new IllegalStateException("malformed signed varint32");
      }
    }

    if (negative) {
      value = -value;
    }

    return value;
  }
}
