/*
 * An unbounded bit list built from a chain of 64-bit words: bits holds indices 0..63 and next
 * holds the rest, each call passing index − 64 down the chain. Besides set, clear and get,
 * insertBit and removeBit shift every higher bit by one position across word boundaries, moving
 * bit 63 into or out of the next link.
 */
package app.core;

public final  class LongBitSet {
    public long bits = 0;

    private void ensureNext() {
        if (next == null)
            next = new LongBitSet();
    }

    /**
     * Counts set bits below index at: bits=0b1011 with at=2 keeps 0b11 and returns 2. For at of 64
     * or more it counts the whole word plus the rest from next.
     */
    public final int countBitsBelow(int at) {
        if (next != null && at >= 64)
            return next.countBitsBelow(at - 64) + Long.bitCount(bits);

        long tail = at >= 64 ? bits : bits & ((1L << at) - 1L);

        return Long.bitCount(tail);
    }

    public final void clearAll() {
        bits = 0;
        if (next != null)
            next.clearAll();
    }

    public final void clearBit(int at) {
        if (at >= 64) {
            if (next != null)
                next.clearBit(at - 64);
        } else {
            long mask = 1L << (long) at;
            bits &= ~mask;
        }
    }

    public final void setBit(int at) {
        if (at >= 64) {
            ensureNext();
            next.setBit(at - 64);
        } else {
            bits |= 1L << at;
        }
    }

    /**
     * Shifts the bits at and above at up by one: bits=0b101 with insertBit(1, true) becomes
     * 0b1001, then bit 1 is set to give 0b1011. The former bit 63 is then inserted at bit 0 of
     * next.
     */
    public final void insertBit(int at, boolean value) {
        if (at >= 64) {
            ensureNext();
            next.insertBit(at - 64, value);
        } else {
            boolean lastBit = (bits & (1L << 63)) != 0L;
            long mask = (1L << at) - 1L;
            bits = bits & mask | (bits & ~mask) << 1;
            if (value)
                setBit(at);
            else
                clearBit(at);

            if (lastBit || next != null) {
                ensureNext();
                next.insertBit(0, lastBit);
            }
        }
    }

    /**
     * Reading an index of 64 or more creates empty links as needed.
     */
    public final boolean getBit(int at) {
        if (at >= 64) {
            ensureNext();
            return next.getBit(at - 64);
        } else {
            return (bits & (1L << (long) at)) != 0L;
        }
    }

    /**
     * Returns the removed bit and shifts the higher bits down. The rotate brings a zero into bit
     * 63, which is then filled from bit 0 of next before next removes that bit.
     */
    public final boolean removeBit(int at) {
        if (at >= 64) {
            ensureNext();
            return next.removeBit(at - 64);
        } else {
            long bitValue = 1L << (long) at;
            boolean value = (bits & bitValue) != 0L;
            bits &= ~bitValue;
            long mask = (bitValue - 1L);
            bits = (bits & mask) | Long.rotateRight(bits & ~mask, 1);
            if (next != null) {
                if (next.getBit(0)) {
                    setBit(63);
                }
                next.removeBit(0);
            }
            return value;
        }
    }

    @Override
    public final String toString() {
        if (next == null)
            return Long.toBinaryString(bits);
        else
            return next.toString() + "xx" + Long.toBinaryString(bits);
    }

    public LongBitSet next;
}
