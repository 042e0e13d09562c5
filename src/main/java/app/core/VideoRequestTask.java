/*
 * Serves one HTTP request on a local socket for the session's video. It discards the request line,
 * reads headers until the first Range header or a blank line, writes a status line and headers,
 * then streams the requested bytes through VideoProxyExtractor into the socket. Failures are
 * logged through the session's logger, and the socket is closed when the task ends normally or
 * with an exception.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;

public final class VideoRequestTask extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.video.VideoServer$SocketTask";
    public final MediaCacheSession session;
    private final Socket socket;

    public VideoRequestTask(MediaCacheSession mediaCacheSession, Socket socket) {
        super("VideoServer", "SocketTask");
        this.session = mediaCacheSession;
        this.socket = socket;
    }

    @Override
    public final void run() {
        try {
            try {
                InputStream inputStream = this.socket.getInputStream();
                OutputStream outputStream = this.socket.getOutputStream();
                // Cleared at the start of each request.
                this.session.streamAborted = false;
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // The request line is discarded, so the method and path do not change the
                // response.
                bufferedReader.readLine();
                MediaCacheSession mediaCacheSession = this.session;
                MediaCacheSession.ensureLength(mediaCacheSession);
                // end is exclusive and defaults to totalLength, so a request with no Range header
                // gets the whole video.
                long end = mediaCacheSession.totalLength;
                // Answers at the first Range header or at the end of the request headers
                while (true) {
                    String line = bufferedReader.readLine();
                    boolean notFound = true;
                    long start;
                    boolean isPartial;
                    if (!TextUtils.isEmpty(line)) {
                        // 58 is the character code of ':'.
                        int colonIndex = line.indexOf(58);
                        if (colonIndex == -1) {
                            continue;
                        }
                        String headerName = line.substring(0, colonIndex).trim();
                        String headerValue = line.substring(colonIndex + 1).trim();
                        if (!"Range".equalsIgnoreCase(headerName)) {
                            continue;
                        }
                        // "bytes=100-199" gives start 100 and end 200; "bytes=100-" keeps end at
                        // totalLength. A Range value without the "bytes=" prefix is answered from
                        // 0 as a full 200 response.
                        if (headerValue != null && headerValue.startsWith("bytes=")) {
                            String rangeSpec = headerValue.substring(6);
                            // 45 is the character code of '-'.
                            int dashIndex = rangeSpec.indexOf(45);
                            if (dashIndex < 0) {
                                dashIndex = rangeSpec.length();
                            }
                            start = Long.parseLong(rangeSpec.substring(0, dashIndex));
                            String rangeEnd = rangeSpec.substring(dashIndex + 1);
                            if (rangeEnd.length() > 0) {
                                end = Long.parseLong(rangeEnd) + 1;
                            }
                            isPartial = true;
                        } else {
                            start = 0;
                            isPartial = false;
                        }
                    } else {
                        start = 0;
                        isPartial = false;
                    }
                    AbstractTcpGateway gateway = ((GatewayConnection) Analytics.sessionManager).connection;
                    SourceDescriptor sourceDescriptor;
                    // Without a gateway connection the status is 404, but headers with the
                    // computed Content-Length and Content-Range are still sent, and no body
                    // follows.
                    if (gateway == null) {
                        Log.e("VideoServer", "Can't fetch video due session reset");
                        sourceDescriptor = null;
                    } else {
                        sourceDescriptor = gateway.currentTask;
                        notFound = false;
                    }
                    // Example: start 100, end 200, totalLength 1000 gives Content-Length 100 and
                    // Content-Range bytes 100-199/1000. Content-Range is sent with every status.
                    StringBuilder headerBuilder = new StringBuilder()
                            .append("HTTP/1.1 " + (notFound ? "404 Not Found" : isPartial ? "206 Partial Content" : "200 OK") + "\r\n")
                            .append("Accept-Ranges: bytes\r\n")
                            .append("Connection: keep-alive\r\n")
                            .append("Content-Length: " + (end - start) + "\r\n");
                    MediaCacheSession mediaCacheSession2 = this.session;
                    MediaCacheSession.ensureLength(mediaCacheSession2);
                    String responseHeader = headerBuilder.append("Content-Range: bytes " + start + "-" + (end - 1) + "/" + mediaCacheSession2.totalLength + "\r\n")
                            .append("\r\n").toString();
                    // The PrintStream has no auto-flush, so the explicit flush puts the header on
                    // the wire before the body written straight to outputStream.
                    PrintStream printStream = new PrintStream(outputStream, false, "UTF-8");
                    printStream.print(responseHeader);
                    printStream.flush();
                    // A body is written only for a non-empty range and a known source.
                    if (start < end && sourceDescriptor != null) {
                        MediaCacheSession mediaCacheSession3 = this.session;
                        ByteRange byteRange = new ByteRange(start, end);
                        VideoRequest videoRequest = new VideoRequest(new URL(mediaCacheSession3.url), mediaCacheSession3.videoId, mediaCacheSession3.sessionId, mediaCacheSession3.formatId, mediaCacheSession3.totalLength, sourceDescriptor);
                        new VideoProxyExtractor(mediaCacheSession3.proxyCache, mediaCacheSession3.proxyExecutor, videoRequest, mediaCacheSession3.proxyLogger).fetchRange(byteRange, outputStream);
                    }
                    outputStream.flush();
                    // Closing the PrintStream also closes the socket's output stream, which closes
                    // the socket; the later isClosed check then skips a second close.
                    printStream.close();
                    break;
                }
            } catch (Exception e) {
                MediaCacheSession mediaCacheSession4 = this.session;
                // reportErrors chooses between a full error log and a warning carrying only the
                // exception message.
                if (mediaCacheSession4.reportErrors) {
                    mediaCacheSession4.logger.logError((short) 295, null, e);
                } else {
                    mediaCacheSession4.logger.logWarning((short) 3, (short) 295, e.getMessage());
                }
                try {
                    if (!this.socket.isClosed()) {
                        this.socket.close();
                        return;
                    }
                    return;
                } catch (IOException e2) {
                    this.session.logger.logError((short) 295, null, e2);
                    return;
                }
            }
            try {
                if (!this.socket.isClosed()) {
                    this.socket.close();
                }
            } catch (IOException e3) {
                this.session.logger.logError((short) 295, null, e3);
            }
        } catch (Throwable th) {
            try {
                if (!this.socket.isClosed()) {
                    this.socket.close();
                }
            } catch (IOException e4) {
                this.session.logger.logError((short) 295, null, e4);
            }
            throw th;
        }
    }
}
