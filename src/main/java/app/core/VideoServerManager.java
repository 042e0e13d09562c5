package app.core;

/**
 * Owns the video server, made on first use.
 */
public final class VideoServerManager {
    private VideoServer videoServer;

    public synchronized VideoServer getVideoServer() {
        if (videoServer == null) {
            videoServer = new VideoServer();
        }
        return videoServer;
    }
}
