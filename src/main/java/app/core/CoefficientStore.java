/*
 * Builds a 1408-byte range table: indices 0 to 255 stay 0, 256 to 511 hold 0 to 255, 512 to 895
 * hold 0xFF, 896 to 1279 stay 0, and 1280 to 1407 repeat 0 to 127.
 */
package app.core;

public final class CoefficientStore {
    public final byte[] rangeTable = new byte[1408];

    public CoefficientStore() {
        for (int value = 0; value <= 255; ++value) {
            this.rangeTable[256 + value] = (byte) value;
        }

        for (int index = 128; index < 512; ++index) {
            this.rangeTable[384 + index] = -1;
        }

        int offset = 0;

        while (offset < 128) {
            byte[] table = this.rangeTable;
            table[offset + 1280] = table[offset + 256];
            ++offset;
        }

    }
}
