/*
 * Manages one media cache session per controller and wires MediaPlayer callbacks back to it.
 * startCache either adopts an open session registered for the URL in PositionCache.sessionsByUrl
 * or closes the current one and builds a new session. In both cases it then posts CacheOpenTask to
 * the main thread. release and startCache synchronize on the controller, so a session is never
 * closed while another is being swapped in. attachPlayerListeners reads shared flags from
 * sessionState, which must be assigned before it runs.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;

import java.io.IOException;

public final class MediaProxyController {

    public MediaCacheSession cacheSession;
    private final Context context;
    public PlaybackLock sessionState;

    public MediaProxyController(Context ar) {
        context = ar;
    }

    public final synchronized void release() {
        if (cacheSession != null) {
            cacheSession.close();
            cacheSession = null;
        }
    }

    public final void attachPlayerListeners(final MediaSource2 source, MediaPlayer player) {
        boolean trackSeeks;
        // sessionState is the lock, so a null value throws here. The flag is copied out so
        // listener setup happens outside the lock.
        synchronized (sessionState) {
            trackSeeks = sessionState.trackSeeks;
        }

        if (trackSeeks) {
            player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        }
        // Info and completion listeners are installed only on API 17 and above. Seek tracking does
        // not depend on the API level.
        if (Build.VERSION.SDK_INT >= 17) {
            player.setOnInfoListener(new PlayerInfoListener(this, source));
            player.setOnCompletionListener(new PlaybackCompletionListener(this, source));
        }
        MainThreadExecutor.instance.post(new PlayerSetupTask(source, player));
    }

    public final synchronized void startCache(String url, String destPath, long maxDownloadSize, ErrorReporter2 errorReporter, int bufferSize, int readTimeout, int connectTimeout, boolean redirect, int cacheSizeMb, boolean enableDebug, CacheCallback callback) {

        // Reuse an already open session for this URL.
        if (PositionCache.sessionsByUrl.containsKey(url)) {
            cacheSession = (MediaCacheSession) PositionCache.sessionsByUrl.get(url);
            MainThreadExecutor.instance.post(new CacheOpenTask(this, callback));
            return;
        }

        // Closes any previous session before a new one replaces it. The reuse path above skips
        // this.
        release();

        // The int is widened before multiplying, so large sizes cannot overflow. For example, 50
        // MB becomes 52,428,800 bytes, and zero or negative values fall back to 104,857,600.
        long maxCacheBytes = (long) cacheSizeMb * 1024 * 1024;
        if (maxCacheBytes <= 0) {
            maxCacheBytes = 100 * 1024 * 1024;
        }

        try {
            String sessionId = core.AppStateLogger.instance.sessionId;

            MediaCacheSession cacheSessionSession = new MediaCacheSession(url, destPath, bufferSize, readTimeout, connectTimeout, errorReporter, maxDownloadSize, redirect, maxCacheBytes, sessionId, enableDebug);
            this.cacheSession = cacheSessionSession;
            // The started flag makes sure the accept loop for a session is queued on the IO
            // executor at most once.
            if (!cacheSessionSession.started) {
                cacheSessionSession.started = true;
                IoExecutor.INSTANCE.execute(new VideoServerAcceptRunnable(cacheSessionSession));
            } else {
                cacheSessionSession.eventLogger.markEvent((short) 2, (short) 375);
            }

            MainThreadExecutor.instance.post(new CacheOpenTask(this, callback));
        } catch (IOException e) {
            // On failure the callback is not posted, and cacheSession stays null after the earlier
            // release.
            errorReporter.reportSoftError((short) 296, null, e);
        }
    }

}
