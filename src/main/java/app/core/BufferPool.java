package app.core;

import java.util.ArrayDeque;

/**
 * Byte arrays for pooled buffers, in fixed bucket sizes (ascending). get hands out a released
 * array of the smallest bucket that fits, or a new one; a request above the largest bucket gets an
 * array of its own size, which release does not keep.
 */
public final class BufferPool {
    public final int[] bucketSizes;
    private final ArrayDeque[] freeArrays;

    public BufferPool(int[] bucketSizes) {
        this.bucketSizes = bucketSizes;
        this.freeArrays = new ArrayDeque[bucketSizes.length];
        for (int i = 0; i < bucketSizes.length; i++) {
            this.freeArrays[i] = new ArrayDeque();
        }
    }

    private int bucketFor(int size) {
        for (int i = 0; i < this.bucketSizes.length; i++) {
            if (this.bucketSizes[i] >= size) {
                return i;
            }
        }
        return -1;
    }

    public synchronized byte[] get(int minSize) {
        int bucket = bucketFor(minSize);
        if (bucket < 0) {
            return new byte[minSize];
        }
        byte[] free = (byte[]) this.freeArrays[bucket].poll();
        return free != null ? free : new byte[this.bucketSizes[bucket]];
    }

    public synchronized void release(byte[] array) {
        int bucket = bucketFor(array.length);
        if (bucket >= 0 && this.bucketSizes[bucket] == array.length) {
            this.freeArrays[bucket].push(array);
        }
    }
}
