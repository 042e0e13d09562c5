package app.core;

import core.CreatedEntry;
import core.EntryInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

/**
 * Writes a byte range of a video to a stream: the parts the chunk cache holds are read from it,
 * the gaps are fetched from the server with range requests and kept as new chunks while they are
 * passed on. Afterwards the cache is trimmed on the executor.
 */
public final class VideoProxyExtractor {
    public final ProxyCache cache;
    public final Executor executor;
    public final VideoRequest request;
    public final ErrorReporter2 logger;

    public VideoProxyExtractor(ProxyCache cache, Executor executor, VideoRequest request, ErrorReporter2 logger) {
        this.cache = cache;
        this.executor = executor;
        this.request = request;
        this.logger = logger;
    }

    public void fetchRange(ByteRange range, OutputStream out) throws IOException {
        CreatedEntry entry = openEntry();
        byte[] buffer = new byte[Math.max(cache.bufferSize, 1024)];
        long position = range.start;
        try {
            while (position < range.end) {
                ByteRange chunk = entry.findChunk(position);
                if (chunk != null) {
                    long stop = Math.min(chunk.end, range.end);
                    InputStream in = entry.openChunk(chunk.start, position);
                    try {
                        position = copy(in, out, null, null, position, stop, buffer);
                    } finally {
                        in.close();
                    }
                } else {
                    long next = entry.nextChunkStart(position);
                    long stop = next < 0 || next > range.end ? range.end : next;
                    if (cache.maxDownloadSize > 0) {
                        stop = Math.min(stop, position + cache.maxDownloadSize);
                    }
                    position = download(entry, out, position, stop, buffer);
                }
            }
        } finally {
            entry.touch();
            executor.execute(new TrimTask(cache.trimmer));
        }
    }

    /** The cache entry of the video, made anew when there is none or it was for another length. */
    private CreatedEntry openEntry() throws IOException {
        CacheTrimmer trimmer = cache.trimmer;
        synchronized (trimmer) {
            CreatedEntry entry = (CreatedEntry) trimmer.storage.get(request.videoId);
            if (entry == null || entry.info.length != request.totalLength) {
                CacheTrimmer.trim(trimmer, 0L);
                entry = (CreatedEntry) trimmer.storage.create(request.videoId, new EntryInfo(request.totalLength, request.formatId));
            }
            return entry;
        }
    }

    /** Fetches the bytes from start up to stop into a new chunk and out; the position reached. */
    private long download(CreatedEntry entry, OutputStream out, long start, long stop, byte[] buffer) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        try {
            connection.setConnectTimeout(cache.connectTimeout);
            connection.setReadTimeout(cache.readTimeout);
            connection.setInstanceFollowRedirects(cache.followRedirects);
            connection.setRequestProperty("Range", "bytes=" + start + "-" + (stop - 1));
            int code = connection.getResponseCode();
            // A server that ignores Range answers 200 with the whole body, usable only from 0.
            if (code != HttpURLConnection.HTTP_PARTIAL && !(code == HttpURLConnection.HTTP_OK && start == 0)) {
                logger.logWarning((short) 3, (short) 295, "video range request answered " + code);
                throw new IOException("Unexpected response " + code + " for bytes " + start + "-" + (stop - 1));
            }
            InputStream in = connection.getInputStream();
            OutputStream chunkOut = entry.writeChunk(start);
            try {
                BandwidthEstimator estimator = request.source == null ? null : new BandwidthEstimator(request.source);
                long position = copy(in, out, chunkOut, estimator, start, stop, buffer);
                if (position < stop) {
                    throw new IOException("Video stream ended at " + position + " before " + stop);
                }
                return position;
            } finally {
                chunkOut.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies from in to out (and to copyOut when given) from position up to stop, measuring the
     * bytes into estimator when given; the position reached when in ends or stop is met.
     */
    private static long copy(InputStream in, OutputStream out, OutputStream copyOut, BandwidthEstimator estimator, long position, long stop, byte[] buffer) throws IOException {
        while (position < stop) {
            int count = in.read(buffer, 0, (int) Math.min(buffer.length, stop - position));
            if (count == -1) {
                break;
            }
            if (copyOut != null) {
                copyOut.write(buffer, 0, count);
            }
            out.write(buffer, 0, count);
            if (estimator != null) {
                estimator.recordBytes(count);
            }
            position += count;
        }
        return position;
    }

    /** Trims the video cache to its limit. */
    private static final class TrimTask extends NamedRunnable {
        private final CacheTrimmer trimmer;

        TrimTask(CacheTrimmer trimmer) {
            super("VideoProxyExtractor", "trimCache");
            this.trimmer = trimmer;
        }

        @Override
        public void run() {
            synchronized (trimmer) {
                CacheTrimmer.trim(trimmer, 0L);
            }
        }
    }
}
