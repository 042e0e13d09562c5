package app.core;

import core.CreatedEntry;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ultra.lite.mod.video.cache.ChunkedPartialFileStorage;

/**
 * The local video server for one video URL: a server socket on the loopback address whose
 * requests (VideoRequestTask, accepted by VideoServerAcceptRunnable) are answered from the chunk
 * cache under destPath/video, fetching from the URL what it lacks. The player plays getProxyUrl.
 * Open sessions are listed in PositionCache.sessionsByUrl until closed.
 */
public final class MediaCacheSession {
    public final String url;
    /** The cache key of the video: the MD5 of its URL in hex. */
    public final String videoId;
    public final String sessionId;
    /** The video's content type, known with its length. */
    public String formatId;
    /** The video's full length in bytes; -1 until ensureLength learns it. */
    public long totalLength = -1L;

    public final ErrorReporter2 logger;
    public final ErrorReporter2 eventLogger;
    public final ErrorReporter2 proxyLogger;
    /** Whether request failures are logged as errors rather than warnings. */
    public final boolean reportErrors;

    public final ServerSocket serverSocket;
    public final ExecutorService taskExecutor;
    public final ExecutorService proxyExecutor;
    public final ProxyCache proxyCache;
    public volatile boolean running;
    public boolean started;
    public volatile boolean streamAborted;

    public MediaCacheSession(String url, String destPath, int bufferSize, int readTimeout, int connectTimeout, ErrorReporter2 errorReporter, long maxDownloadSize, boolean redirect, long maxCacheBytes, String sessionId, boolean enableDebug) throws IOException {
        this.url = url;
        this.videoId = md5Hex(url);
        this.sessionId = sessionId;
        this.logger = errorReporter;
        this.eventLogger = errorReporter;
        this.proxyLogger = errorReporter;
        this.reportErrors = enableDebug;
        File cacheDir = new File(destPath + "/video");
        FileDeleter.ensureExists(cacheDir);
        CacheTrimmer trimmer = new CacheTrimmer(new ChunkedPartialFileStorage(cacheDir), new CacheTrimPolicy(cacheDir.getAbsolutePath(), maxCacheBytes));
        this.proxyCache = new ProxyCache(trimmer, bufferSize, readTimeout, connectTimeout, redirect, maxDownloadSize);
        this.serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        this.taskExecutor = Executors.newCachedThreadPool();
        this.proxyExecutor = Executors.newSingleThreadExecutor();
        this.running = true;
        PositionCache.sessionsByUrl.put(url, this);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    /** The address the player reads the video from. */
    public String getProxyUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + videoId;
    }

    /**
     * Learns the video's length and type once: from its cache entry when there is one, else from
     * the server's answer to a request for the first byte.
     */
    public static void ensureLength(MediaCacheSession session) throws IOException {
        synchronized (session) {
            if (session.totalLength >= 0) {
                return;
            }
            CreatedEntry entry = (CreatedEntry) session.proxyCache.trimmer.storage.get(session.videoId);
            if (entry != null) {
                session.totalLength = entry.info.length;
                session.formatId = entry.info.mimeType;
                return;
            }
            ProxyCache cache = session.proxyCache;
            HttpURLConnection connection = (HttpURLConnection) new URL(session.url).openConnection();
            try {
                connection.setConnectTimeout(cache.connectTimeout);
                connection.setReadTimeout(cache.readTimeout);
                connection.setInstanceFollowRedirects(cache.followRedirects);
                connection.setRequestProperty("Range", "bytes=0-0");
                int code = connection.getResponseCode();
                long length = -1L;
                // "Content-Range: bytes 0-0/TOTAL" on a partial answer, the body length otherwise.
                String contentRange = connection.getHeaderField("Content-Range");
                if (code == HttpURLConnection.HTTP_PARTIAL && contentRange != null && contentRange.indexOf('/') >= 0) {
                    length = Long.parseLong(contentRange.substring(contentRange.indexOf('/') + 1).trim());
                } else if (code == HttpURLConnection.HTTP_OK) {
                    String contentLength = connection.getHeaderField("Content-Length");
                    if (contentLength != null) {
                        length = Long.parseLong(contentLength.trim());
                    }
                }
                if (length < 0) {
                    throw new IOException("No length for video, response " + code);
                }
                session.formatId = connection.getContentType();
                session.totalLength = length;
            } finally {
                connection.disconnect();
            }
        }
    }

    /** Stops accepting requests and closes the server socket. */
    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException e) {
            logger.logError((short) 294, null, e);
        }
        taskExecutor.shutdown();
        proxyExecutor.shutdown();
    }

    /** Stops the server and takes the session out of the open sessions. */
    public void close() {
        stop();
        PositionCache.sessionsByUrl.remove(url, this);
    }
}
