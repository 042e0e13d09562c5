/*
 * Runs the video server's accept loop. It sets the thread priority, then, while the server is
 * running, accepts each connection and hands it to taskExecutor as a VideoRequestTask. A
 * SocketException or rejected task is logged, that socket is closed and the loop goes on. Any
 * other exception is logged twice, stops the server and ends the loop.
 */
package app.core;

import android.os.Process;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.RejectedExecutionException;

public final class VideoServerAcceptRunnable extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.video.VideoServer$ServerSocketRunnable";
    public final MediaCacheSession server;

    public VideoServerAcceptRunnable(MediaCacheSession mediaCacheSession) {
        super("VideoServer", "ServerSocketRunnable");
        this.server = mediaCacheSession;
    }

    @Override
    public final void run() {
        Integer priority;
        ActiveSession appSession = AppContext.instance.activeSession;
        // The priority is 0 when there is no active session or feature flag 1517 is off; otherwise
        // it comes from config key 1531. A null value leaves the thread priority unchanged.
        if (appSession == null || !FeatureFlags.isEnabledOrDefault(1517, false)) {
            priority = 0;
        } else {
            priority = appSession.getConfig().getInteger(1531);
        }
        if (priority != null) {
            Process.setThreadPriority(priority.intValue());
        }
        while (true) {
            try {
                // running is checked only between accepts, so the loop ends once accept returns or
                // throws after the flag turns false.
                if (this.server.running) {
                    Socket socket = null;
                    try {
                        socket = this.server.serverSocket.accept();
                        MediaCacheSession videoServer = this.server;
                        videoServer.taskExecutor.execute(new VideoRequestTask(videoServer, socket));
                    } catch (SocketException | RejectedExecutionException e) {
                        Logger2.logError("VideoServer", e, "Exception in ServerSocketThread.run: ");
                        // socket is still null when accept itself failed; only a socket whose task
                        // was rejected needs closing here.
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } else {
                    return;
                }
            } catch (Exception e2) {
                Logger2.logError("VideoServer", e2, "Generic exception in ServerSocketThread.run: ");
                this.server.logger.logError((short) 294, null, e2);
                this.server.stop();
                return;
            }
        }
    }
}
