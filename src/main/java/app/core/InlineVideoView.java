package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ultra.lite.mod.R;
import ultra.lite.mod.ui.AndroidWindowManager;
import ultra.lite.mod.widget.FbVideoView;

/**
 * A video in a feed. InlineVideoPlayerManager picks the most visible one to play (setVolume) and
 * pauses the others; a tap shows or hides its controls (play icon, seek bar, full-screen icon),
 * and the sound icon turns the sound of inline videos on or off.
 */
public class InlineVideoView extends FbVideoView {
    /** How long the controls stay up after they are shown, in ms. */
    public static final long HIDE_CONTROLS_DELAY = 3000L;
    /** Constants.PLAYING while the video plays, Constants.PAUSED otherwise. */
    public Integer inlineStatus = Constants.PAUSED;
    public ChannelState channelState = new ChannelState();
    public boolean isDirectPlayInChannelMode;
    /** Touch actions of the server's screen, fired on touch down and up (0: none). */
    public boolean touchActionsEnabled;
    public short touchDownActionId;
    public short touchUpActionId;
    /** Constants.GET for a video the user plays by tapping it, which then hides its play icon. */
    public Integer displayType = Constants.DEFAULT;
    public boolean userPaused;
    public boolean autoPlayEnabled = true;
    public boolean autoHideEnabled = true;
    /** The viewability the manager measured on its last pass. */
    public float lastViewability;
    public View controlsView;
    public View fullScreenIconView;
    public TextView durationView;
    public final Runnable hideControlsRunnable = new ControlsVisibilityTask(this);
    /** The screen's video component this view plays. */
    public VideoMessageData video;

    public InlineVideoView(Context context) {
        super(context);
        initInline();
    }

    public InlineVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInline();
    }

    private void initInline() {
        controlsView = findViewById(R.id.inline_seek_bar_layout);
        seekBar = (SeekBar) findViewById(R.id.inline_seek_bar);
        durationView = (TextView) findViewById(R.id.inline_seek_bar_duration);
        fullScreenIconView = findViewById(R.id.video_full_screen_icon);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        soundImageView.setOnClickListener(new MuteToggleClickListener(this));
        setOnTouchListener(new InlineVideoTouchListener(this));
    }

    /**
     * The inline view of a screen's video component, which the components renderer mounts in the
     * component's place: the view made for it before while inline autoplay still holds it, else a
     * new one whose player opens the video's address (through the local proxy) and which inline
     * autoplay then plays while it shows. The option tokens give its channel mode; the video's
     * action is fired when a touch ends on it.
     */
    public static InlineVideoView forVideo(VideoMessageData video, AndroidWindowManager windowManager, Context context) {
        InlineVideoPlayerManager manager = AppContext.instance.getVideoServerManager().getVideoServer().getPlayerManager();
        for (InlineVideoView view : manager.views) {
            if (view.video == video) {
                return view;
            }
        }
        InlineVideoView view = new InlineVideoView(context);
        view.video = video;
        view.windowManager = windowManager;
        view.placement = ViewMode.INLINE;
        view.channelState.mode = (int) ChannelState.parse(video.channelName);
        view.touchActionsEnabled = video.action != 0;
        view.touchUpActionId = video.action;
        view.setVideoId(String.valueOf(video.videoId));
        view.heroPlayer.setSource(view.videoId, video.videoUrl, null, 0L, null, video.width, video.height, 0, video.loop, 0, false, view.placement, null, 0, false, video.muted, null);
        view.fullScreenIconView.setOnClickListener(icon -> view.openFullScreen());
        manager.add(view);
        return view;
    }

    /**
     * Plays this video in the window's full-screen view from where it stopped here; inline
     * autoplay leaves it paused until that view is closed (FBFullScreenVideoView.collapse).
     */
    public void openFullScreen() {
        PositionCache.suppressed.put(videoId, Boolean.TRUE);
        pauseVideo();
        new FullScreenVideoTask(video).run();
    }

    public static void setFullScreenIconVisibility(InlineVideoView view, int visibility) {
        view.fullScreenIconView.setVisibility(visibility);
    }

    public static boolean isSoundEnabled(InlineVideoView view) {
        return PositionCache.isMuted(view.channelState);
    }

    /**
     * Brings the play icon, the status and the controls in line with the player.
     */
    public static void refreshPlayState(InlineVideoView view) {
        view.inlineStatus = view.heroPlayer.isPlaying() ? Constants.PLAYING : Constants.PAUSED;
        new PlayButtonUpdateTask(view).run();
        refreshControls(view);
    }

    public static void hideControls(InlineVideoView view) {
        view.removeCallbacks(view.hideControlsRunnable);
        view.post(view.hideControlsRunnable);
    }

    public static void showControls(InlineVideoView view) {
        view.post(new ShowControlsRunnable(view));
    }

    /**
     * The seek bar follows the player: its range is the duration, its progress the position,
     * and the duration text shows the time left as m:ss.
     */
    public static void refreshControls(InlineVideoView view) {
        int duration = view.heroPlayer.getDuration();
        if (duration <= 0) {
            return;
        }
        int position = view.heroPlayer.getCurrentPosition();
        view.seekBar.setMax(duration);
        view.seekBar.setProgress(position);
        long left = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, duration - position));
        view.durationView.setText(String.format(Locale.US, "%d:%02d", left / 60, left % 60));
    }

    @Override
    public float getViewability() {
        return lastViewability;
    }

    /**
     * The manager's choice to play this view at the given volume: a playing view takes the
     * volume, any other is asked to play and started at its cached position, unless the user
     * paused it (a tap plays it again).
     */
    public void setVolume(float volume) {
        if (userPaused) {
            return;
        }
        if (heroPlayer.isPlaying()) {
            applyVolume(isSoundEnabled(this), volume);
            return;
        }
        requestPlay();
        post(new InlineVideoPlayTask(this, volume, restorePosition()));
    }

    /**
     * A view that stayed off screen gives up its player's resources; the player opens the video
     * again when it is next played.
     */
    public void detach() {
        pauseVideo();
        heroPlayer.stopPlayback();
    }

    @Override
    public void onMediaPlayerReady(MediaPlayer mediaPlayer) {
        post(new InlineVideoRefreshTask(this));
    }

    /**
     * A single tap plays or pauses the video and shows or hides the controls. It runs from the
     * FbVideoView constructor, so it only refers to this view at tap time.
     */
    @Override
    public void setupGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                InlineVideoView view = InlineVideoView.this;
                if (view.heroPlayer.isPlaying() || view.playRequested) {
                    view.userPaused = true;
                    view.pauseVideo();
                } else {
                    view.userPaused = false;
                    view.setVolume(1.0f);
                }
                new PlayPauseClickListener(view).onClick(view);
                return true;
            }
        });
    }
}
