/*
 * Logs a play or pause GIF failure reason through the connection's reporter, if there is one.
 */
package app.core;

public final class GifPlayPauseReporter {

    public static void report(Connection connection, String reason) {
        ErrorReporter2 config = connection.getConfig();
        // When the connection has no config, the report is silently dropped. Example: the reason
        // "cant_find_drawable" is logged as "play_pause_gif_cant_find_drawable".
        if (config != null) {
            config.reportLogWithMessage((short) 2, (short) 647, "play_pause_gif_" + reason);
        }
    }
}
