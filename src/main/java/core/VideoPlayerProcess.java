/*
 * Holds the application context and the own-process flag as volatile statics; init sets both
 * together under the class lock.
 */
package core;

import android.content.Context;

/** The video player's own process. */
public final class VideoPlayerProcess {
    public static volatile Context context;
    public static volatile boolean initialized;

    public static synchronized void init(Context appContext, boolean ownProcess) {
        context = appContext;
        initialized = ownProcess;
    }
}
