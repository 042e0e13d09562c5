package app.core;

import java.io.InputStream;
import java.util.BitSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The state of one image fetched by StreamingNetworkFetcher: the image's bytes as its parts
 * arrive (in any order, at their offsets), which bytes are in, the timeout timer, and how many
 * part requests are outstanding. buffer reads the bytes received without a gap from the start.
 */
public final class StreamingFetchState extends FetchStateBase {
    private static final AtomicLong NEXT_QUEUE_TOKEN = new AtomicLong();
    public final Executor executor;
    public final long timeoutMs;
    /** Orders this fetch's queued parts after those of older fetches of the same priority. */
    public final long queueToken = NEXT_QUEUE_TOKEN.getAndIncrement();
    public final ReceivedBytes buffer = new ReceivedBytes();
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public volatile ScheduledFuture timeoutFuture;
    public boolean initialized;
    public PooledByteBufferConsumer outputStream;
    /** The whole image, allocated at its announced size by the first part. */
    public byte[] bytes;
    /** How many parts the server sends at once, from the first part that arrives. */
    public Integer parallel;
    /** Part requests started and not answered yet; -1 until the first part arrives. */
    public volatile int remainingStarts = -1;
    public int status;
    /** Set when the fetch went on from a prefix kept in the partial cache. */
    public boolean partiallyCached;
    /** The proxy state this fetch was started under, when ProxyNetworkFetcher routed it here. */
    public ProxyFetchState proxyState;
    /** Where the gateway redirected this fetch (ScreenImageCache.handleImagePart), or null. */
    public FetchDetails details;
    private final BitSet received = new BitSet();

    public StreamingFetchState(ImagePool fetchTarget, ProducerContext context, Executor executor, long timeoutMs) {
        super(fetchTarget, context);
        this.executor = executor;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Reads length bytes of data into the image at offset. A part reaching past the image's size
     * throws ArrayIndexOutOfBoundsException before anything is read.
     */
    public synchronized void addData(IncomingMessage data, int offset, int length, int totalSize) {
        if (this.bytes == null) {
            this.bytes = new byte[totalSize];
            this.buffer.data = this.bytes;
        }
        if (offset < 0 || length < 0 || offset + length > this.bytes.length) {
            throw new ArrayIndexOutOfBoundsException("part [" + offset + ", " + (offset + length) + ") outside image of " + this.bytes.length + " bytes");
        }
        data.readBytesRange(this.bytes, offset, length);
        markReceived(offset, length);
    }

    /** Takes a prefix kept from an earlier fetch as the image's first bytes. */
    public synchronized void restorePrefix(byte[] prefix, int prefixOffset, int prefixLength, int totalSize) {
        this.bytes = new byte[totalSize];
        this.buffer.data = this.bytes;
        System.arraycopy(prefix, prefixOffset, this.bytes, 0, prefixLength);
        markReceived(0, prefixLength);
    }

    private void markReceived(int offset, int length) {
        this.received.set(offset, offset + length);
        this.buffer.length = Math.min(this.received.nextClearBit(0), this.bytes.length);
    }

    /** True once every byte of the announced size is in. */
    public synchronized boolean isComplete() {
        return this.bytes != null && this.buffer.length == this.bytes.length;
    }

    /**
     * A stream over the bytes received without a gap from the start. Each read goes on from where
     * the last one stopped and ends (-1) at the last byte received so far, so a consumer called
     * again after more parts came reads only the new bytes.
     */
    public static final class ReceivedBytes extends InputStream {
        public volatile byte[] data;
        public volatile int length;
        private int position;

        @Override
        public int read() {
            if (this.position >= this.length) {
                return -1;
            }
            return this.data[this.position++] & 0xff;
        }

        @Override
        public int read(byte[] target, int offset, int count) {
            int available = this.length - this.position;
            if (available <= 0) {
                return count == 0 ? 0 : -1;
            }
            int n = Math.min(count, available);
            System.arraycopy(this.data, this.position, target, offset, n);
            this.position += n;
            return n;
        }

        @Override
        public int available() {
            return Math.max(0, this.length - this.position);
        }
    }
}
