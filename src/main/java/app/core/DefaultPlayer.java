package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import java.io.IOException;

/**
 * The platform player of a video view: a MediaPlayer drawing into a SurfaceView in the view's
 * video container. state is 0 idle, 1 preparing, 2 stalled, 3 playing, 4 paused, 5 ended;
 * PlaybackProgressTask watches the position while playing and ends a clip at endPosition.
 */
public final class DefaultPlayer implements VideoPlayerControl, SurfaceHolder.Callback {
    public final Context context;
    public final VideoContainer container;
    public final SurfaceView surfaceView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressRunnable = new PlaybackProgressTask(this);
    public MediaPlayer mediaPlayer;
    public int state;
    public int lastPosition;
    /** A position in ms to end playback at, when positive and before the end of the video. */
    public int endPosition;
    private MediaSource2 source;
    private PlaybackListener playbackListener;
    private MediaController mediaController;
    private SurfaceHolder surfaceHolder;
    private Uri uri;
    private boolean looping;
    private boolean ready;
    private boolean startWhenReady;
    private int pendingSeekMs = -1;
    private int bufferPercent;
    private float volume = 1.0f;
    private boolean muted;

    /** The proxy's read buffer, its timeouts, and the video cache's limit (as VideoCacheCleanupTask's). */
    private static final int BUFFER_SIZE = 8192;
    private static final int TIMEOUT_MS = 10000;
    private static final int CACHE_SIZE_MB = 100;
    public final MediaProxyController proxy;

    public DefaultPlayer(Context context, VideoContainer container) {
        this.proxy = new MediaProxyController(context);
        this.context = context;
        this.container = container;
        this.surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        container.addPlayerView(surfaceView);
    }

    /**
     * A move into playing tells the view that frames started, except after a stall, which only
     * ends the stall; a move into stalled starts one.
     */
    public static void setState(DefaultPlayer player, int newState) {
        int oldState = player.state;
        if (oldState == newState) {
            return;
        }
        player.state = newState;
        if (newState == 3) {
            if (oldState == 2) {
                player.notifyBuffering(false);
            } else if (player.source != null) {
                player.source.onPlaying(player.mediaPlayer.getCurrentPosition());
            }
        } else if (newState == 2) {
            player.notifyBuffering(true);
        }
    }

    private void notifyBuffering(boolean buffering) {
        if (source != null) {
            source.onBuffering(buffering);
        }
        if (playbackListener != null) {
            playbackListener.onBuffering(buffering);
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float level = muted ? 0.0f : volume;
            mediaPlayer.setVolume(level, level);
        }
    }

    @Override
    public void prepare() {
        if (uri == null || mediaPlayer != null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        ready = false;
        lastPosition = 0;
        player.setOnPreparedListener(mp -> {
            ready = true;
            mp.setLooping(looping);
            applyVolume();
            if (pendingSeekMs >= 0) {
                mp.seekTo(pendingSeekMs);
                pendingSeekMs = -1;
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            if (source != null) {
                source.onPrepared(mp);
            }
            if (startWhenReady) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressRunnable);
            setState(this, 5);
            if (source != null) {
                source.onCompletion(mp.getDuration());
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressRunnable);
            state = 0;
            ready = false;
            if (source != null) {
                source.onError(what, extra);
            }
            return true;
        });
        // 701 and 702 are MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END.
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == 701 && state == 3) {
                setState(this, 2);
            } else if (what == 702 && state == 2) {
                setState(this, 3);
            }
            return false;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        state = 1;
        // The video is read through the local proxy, which keeps its bytes in the chunk cache.
        proxy.startCache(uri.toString(), context.getCacheDir().getPath(), 0L, ErrorReporter3.DEFAULT, BUFFER_SIZE, TIMEOUT_MS, TIMEOUT_MS, true, CACHE_SIZE_MB, false, session -> open(player, session));
    }

    /** Opens the player on the proxy's address once its cache session is open. */
    private void open(MediaPlayer player, MediaCacheSession session) {
        if (player != mediaPlayer) {
            return;
        }
        try {
            player.setDataSource(context, Uri.parse(session.getProxyUrl()));
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            state = 1;
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            Logger2.logError("DefaultPlayer", e, "Can't open video");
            player.release();
            mediaPlayer = null;
            state = 0;
            if (source != null) {
                source.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Before the player is ready this only asks for playback once it is.
     */
    @Override
    public void start() {
        if (mediaPlayer == null) {
            startWhenReady = true;
            prepare();
            return;
        }
        if (!ready) {
            startWhenReady = true;
            return;
        }
        startWhenReady = false;
        mediaPlayer.start();
        setState(this, 3);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    @Override
    public void pause() {
        startWhenReady = false;
        if (ready && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressRunnable);
            state = 4;
            if (source != null) {
                source.onPaused(mediaPlayer.getCurrentPosition());
            }
        }
    }

    @Override
    public int getDuration() {
        return ready ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return ready ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int positionMs) {
        if (ready) {
            mediaPlayer.seekTo(positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    @Override
    public boolean isPlaying() {
        return ready && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public MediaCacheSession getPlayerConfig() {
        return uri == null ? null : PositionCache.sessionsByUrl.get(uri.toString());
    }

    @Override
    public long getPlaybackPosition() {
        return getCurrentPosition();
    }

    @Override
    public PlayerState2 getPlayerState() {
        return PlayerState2.DEFAULT;
    }

    @Override
    public Uri getVideoUri() {
        return uri;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Frees the MediaPlayer and takes the player's view out of the container, so a new player can
     * take its place.
     */
    @Override
    public void release() {
        stopPlayback();
        container.frame.removeView(surfaceView);
    }

    @Override
    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    @Override
    public void setMediaSource(MediaSource2 source2, PlaybackLock playbackLock) {
        this.source = source2;
    }

    @Override
    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    /**
     * The platform player plays mediaUrl as a progressive download; the DASH manifest, cache,
     * DRM and live arguments are for the hero player.
     */
    @Override
    public void setSource(String sourceId, String mediaUrl, String dashUrl, long baseTimestamp,
                          CacheStore mediaCache, int width, int height, int sar, boolean isLooping,
                          int bufferSize, boolean lowLatency, ViewMode resizeMode,
                          DrmConfig drmConfig, int durationOverlapMs, boolean showVolumeControl,
                          boolean isMuted, Long isFromLiveSignal) {
        stopPlayback();
        uri = Uri.parse(mediaUrl);
        looping = isLooping;
        muted = isMuted;
        if (width > 0 && height > 0) {
            setVideoSize(width, height);
        }
    }

    @Override
    public void setVideoSize(int width, int height) {
        surfaceView.getHolder().setFixedSize(width, height);
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    @Override
    public void setMuted(boolean isMuted) {
        muted = isMuted;
        applyVolume();
    }

    @Override
    public void stopPlayback() {
        handler.removeCallbacks(progressRunnable);
        startWhenReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ready = false;
        state = 0;
    }

    @Override
    public View getVideoView() {
        return surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
