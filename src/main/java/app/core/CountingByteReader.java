/*
 * Reads single bytes from a stream and, when a Sample is attached, adds each byte read to its
 * running total and to its bandwidth estimator.
 */
package app.core;

import java.io.DataInputStream;

public final class CountingByteReader {
    public final DataInputStream stream;
    public final Sample counter;

    public CountingByteReader(DataInputStream stream, Sample counter) {
        this.stream = stream;
        this.counter = counter;
    }

    /**
     * A null counter or estimator skips only the tallying, and a failed read counts nothing.
     */
    public final byte readCountedByte() {
        byte value;
        try {
            value = this.stream.readByte();
            Sample sample = this.counter;
            if (sample != null) {
                sample.total += 1L;
                BandwidthEstimator estimator = sample.estimator;
                if (estimator != null) {
                    estimator.recordBytes(1L);
                }
            }
            return value;
        } catch (Throwable err) {
            // The original throwable is rethrown unchanged, so an EOFException at end of stream
            // reaches callers as-is even though none is declared.
            throw sneakyThrow(err);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
