/*
 * A video widget built on FrameLayout: it inflates its layout, creates a player (the hero player
 * from a factory or DefaultPlayer), and drives it through a PlaybackLock state machine that moves
 * from REQUESTED to STARTED or RESUME and on to PAUSED or CANCELLED. Each transition logs an event
 * through the DrmConfig logger and posts a UI refresh. Shared fields carry timing between calls:
 * setRequestedPlayingState stamps requestedTime, start and resume stamp pausedAtTime, and pause
 * and stall read both. Hide, stall and position-check runnables go either to BackgroundScheduler
 * or to the view's own handler, chosen by feature flag 1657. Several methods branch on whether the
 * runtime type is InlineVideoView or FBFullScreenVideoView.
 */
package ultra.lite.mod.widget;

import app.core.Constants;
import app.core.Logger2;
import app.core.FeatureFlags;
import app.core.Analytics;
import app.core.ErrorReporter2;
import app.core.BackgroundExecutor;
import app.core.AppContext;
import app.core.FeatureFlags4;
import app.core.ErrorReporter3;
import app.core.DrawableUtil;
import app.core.Event2;
import app.core.Flags;
import app.core.MessageFactory;
import app.core.MainThreadExecutor;
import app.core.InlineVideoView;
import app.core.PositionCache;
import app.core.VideoPlayerControl;
import app.core.StateHolder;
import app.core.ExperimentFlags3;
import app.core.VideoRuntimeFlags;
import app.core.ChannelState;
import app.core.ViewMode;
import app.core.PlaybackLock;
import app.core.FullScreenUpdateTask;
import app.core.TrackingListener;
import app.core.PlayerState;
import app.core.PlayerState2;
import app.core.PlayingState;
import app.core.DrmConfig;
import app.core.ResumeTask;
import app.core.UpdateTask;
import app.core.VideoPositionChecker;
import app.core.ReinitPlayerTask;
import app.core.CtaClickListener;
import app.core.VisibilityTask;
import app.core.SoundStateTask;
import app.core.SeekListener;
import app.core.SoundPostTask;
import app.core.VideoStyleable;
import app.core.LogKey;
import app.core.PlaybackEndReason;
import app.core.BackgroundScheduler;
import app.core.VideoContainer;
import app.core.ClickTracker;
import app.core.ViewUtil;
import app.core.PlayButtonUpdateTask;
import app.core.EndOfVideoVisibilityTask;
import app.core.StallTask;
import app.core.HideTask;
import app.core.FormatTask;
import app.core.ViewVisibilityTask;
import app.core.AudioFocusHandler;
import app.core.PlaybackCallback;
import app.core.DefaultPlayer;
import app.core.MediaSource2;
import app.core.HeroInitTask;
import app.core.StreamingFormatResolver;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ultra.lite.mod.R;
import ultra.lite.mod.ui.AndroidWindowManager;
import com.moblica.common.xmob.ui.MScreen;

public abstract class FbVideoView extends FrameLayout {
    /**
     * Static, so every instance shares this one drawable; dispatchVisibility passes it when the
     * video becomes visible, in place of backgroundDrawable.
     */
    public static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);
    private static final EnumSet PAUSED_OR_CANCELLED_STATES = EnumSet.of(PlayerState.PAUSED, PlayerState.CANCELLED);
    public AndroidWindowManager windowManager;
    public StateHolder stateHolder;
    public PlaybackCallback playbackCallback;
    /**
     * Uptime in milliseconds at which a play was requested; logStall, setStartedState and
     * logResume measure stall time from it.
     */
    public long startTimeMillis;
    public long lastPositionMs;
    /**
     * Playback position in milliseconds recorded at request, begin or resume; logPausedState adds
     * elapsed time to it, and logSoundChange reports it in seconds.
     */
    public long lastPosition;
    public String sessionId;
    public String videoSource;
    public View.OnClickListener clickListener;
    private ErrorReporter2 clientLogger;
    /**
     * Player position captured whenever the position checker is scheduled or rescheduled.
     */
    public long resumePosition;
    private Runnable hideRunnable;
    public DrmConfig videoLogger;
    /**
     * Set by setRequestedPlayingState on each play request that is not ignored.
     */
    public long requestedTime;
    /**
     * Despite the name, this is stamped with uptime when playback starts or resumes;
     * logPausedState estimates the pause position as the time elapsed since then plus
     * lastPosition.
     */
    public long pausedAtTime;
    /**
     * True from a play request until playback begins, resumes, stalls or pauses; logStall and
     * applyVolume check it.
     */
    public boolean playRequested;
    public boolean endReached;
    public GestureDetector gestureDetector;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public VideoContainer videoContainer;
    public TextView loadingTextInline;
    public LinearLayout loadingBar;
    public LinearLayout endOfVideoCta;
    public View rootView;
    public boolean prepared;
    public Runnable stallRunnable;
    public Runnable positionRunnable;
    public MediaController mediaController;
    public ImageView soundImageView;
    public boolean shouldReleasePlayer;
    public boolean requestFlag;
    public ImageView playIconView;
    public String videoId;
    public boolean needsPlayerRecreate;
    /**
     * -1 blocks dispatchFormatChange from posting anything.
     */
    public short lastErrorCode = -1;
    public VideoPlayerControl heroPlayer;
    /**
     * Shared with every player the view creates, so the playback state survives recreatePlayer.
     */
    public final PlaybackLock stateMachine = new PlaybackLock();
    public final MediaSource2 playerListener = new MediaSource2(this);
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekListener(this);
    public boolean isHidden = false;
    public boolean animationsEnabled = true;
    /**
     * soundStateKnown and lastSoundOn let logSoundChange log only the first sound state and later
     * changes.
     */
    private boolean soundStateKnown = false;
    private boolean lastSoundOn = false;
    public TextView endOfVideoCtaText;
    public boolean hasEndOfVideoCta = false;
    public SeekBar seekBar;
    public TextView loadingText;
    public boolean ready = false;
    public boolean controlsEnabled = true;
    public boolean autoPlayOnStart = false;
    /**
     * Read by pauseVideo, where STORIES placement combined with flag 1681 clears a pending play
     * request.
     */
    public ViewMode placement = ViewMode.UNKNOWN;
    public Runnable pendingRunnable;
    /**
     * Reset to 4 each time setStartedState schedules a new position checker.
     */
    public int retryCount = 4;
    /**
     * -1 cannot equal any level of 0 or more, so the first applyVolume that gets past its guard
     * always calls setVolume.
     */
    public float volume = -1.0f;
    public Integer streamingFormat = Constants.STARTED;
    public int backgroundColor = Color.BLACK;
    public final List viewObservers = new ArrayList<>();
    public final ErrorReporter2 errorReporter = ErrorReporter3.DEFAULT;
    /**
     * Shown behind the video while it is hidden; initView replaces it with the color at styled
     * attribute index 4.
     */
    private ColorDrawable backgroundDrawable = new ColorDrawable(Color.BLACK);
    public final Rect visibleRect = new Rect();
    /**
     * Last flag passed on by updateSoundState; a SoundStateTask is posted only when the flag
     * differs from it.
     */
    private boolean wasFocused = false;
    public boolean isDestroyed = false;
    /**
     * recreatePlayer refuses to swap players while this is set.
     */
    public final AtomicBoolean isLocked = new AtomicBoolean(false);
    /**
     * Makes requestAudioFocus2 and abandonAudioFocus2 idempotent, so focus is requested or
     * abandoned at most once per change.
     */
    private boolean hasAudioFocus = false;
    /**
     * Reset to 0 when playback starts or resumes.
     */
    public int bufferingCount = 0;

    public FbVideoView(Context context) {
        super(context);
        // Every constructor ends in initView; a null attribute set skips the styled-attribute
        // block.
        initView(null);
    }

    public FbVideoView(Context context, AttributeSet set) {
        super(context, set);
        initView(set);
    }

    public FbVideoView(Context context, AttributeSet set, int i) {
        super(context, set, i);
        initView(set);
    }

    private void initView(AttributeSet attrs) {
        Context context = getContext();
        // Read once at construction; recreatePlayer uses it to decide whether to release the old
        // player before creating a new one.
        this.shouldReleasePlayer = FeatureFlags.isEnabled(1188);
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can reach them.
        layoutInflater.inflate(R.layout.generic_video_view, this, true);
        View childView = findViewById(R.id.video_view);
        this.rootView = childView;
        FeatureFlags4.initialize(getContext());
        VideoContainer videoContainer = new VideoContainer((FrameLayout) this.rootView);
        this.videoContainer = videoContainer;
        // When modularity init is still pending, HeroInitTask is queued to run after it, while the
        // player chosen below uses the flag value as it stands now.
        if (Flags.modularityInitPending.get()) {
            FeatureFlags4.runAfterInit(new HeroInitTask(this));
        }
        Context context2 = this.rootView.getContext();
        VideoPlayerControl videoPlayer;
        // The same hero-or-default choice is repeated in recreatePlayer, so any change here must
        // be mirrored there.
        if (FeatureFlags4.isHeroEnabled()) {
            videoPlayer = FeatureFlags4.playerFactory.getHeroPlayer(context2, this.videoContainer);
        } else {
            videoPlayer = new DefaultPlayer(context2, this.videoContainer);
        }
        this.heroPlayer = videoPlayer;
        // Binds the player to the shared listener and state machine; a player that is never bound
        // would report no playback events.
        videoPlayer.setMediaSource(this.playerListener, this.stateMachine);
        this.playIconView = (ImageView) findViewById(R.id.video_play_icon);
        this.loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
        this.loadingText = (TextView) findViewById(R.id.loading_text);
        this.loadingTextInline = (TextView) findViewById(R.id.loading_text_inline);
        this.soundImageView = (ImageView) findViewById(R.id.sound_image_view);
        this.endOfVideoCta = (LinearLayout) findViewById(R.id.end_of_video_cta);
        this.endOfVideoCtaText = (TextView) findViewById(R.id.end_of_video_cta_text);
        // Styled attributes exist only when the view comes from XML: index 3 enables controls
        // (default true), 0 colors the loading bar background, 4 colors the hidden-state
        // background, 2 shows the loading text (default true), and 1 sets autoplay (default
        // false).
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, VideoStyleable.STYLEABLE);
            boolean controlsEnabled = typedArray.getBoolean(3, true);
            this.controlsEnabled = controlsEnabled;
            this.backgroundColor = typedArray.getColor(0, Color.BLACK);
            ViewUtil.setBackground(this.loadingBar, new ColorDrawable(backgroundColor));
            this.backgroundDrawable = new ColorDrawable(typedArray.getColor(4, Color.BLACK));
            boolean showLoadingText = typedArray.getBoolean(2, true);
            this.loadingText.setVisibility(showLoadingText ? VISIBLE : GONE);
            this.autoPlayOnStart = typedArray.getBoolean(1, false);
            // A TypedArray must be recycled once read, and no later code uses it.
            typedArray.recycle();
        }
        // Both calls run inside the superclass constructor, so subclass overrides see their own
        // fields before those fields have been initialized.
        setupGestureDetector(context);
        initRenderer();
        this.wasFocused = false;
        this.isDestroyed = false;
        // Without this flag the listener stays null, and null is what the audio focus calls
        // receive.
        if (ExperimentFlags3.audioFocusEnabled) {
            this.audioFocusListener = new AudioFocusHandler(this);
        }
    }

    /**
     * The message names the state the machine holds at the moment of the call, so callers invoke
     * this before setState; the client logger is the one supplied through setClientLogger.
     */
    private void logInvalidTransition(PlayerState newState) {
        String message = "Invalid transition from " + this.stateMachine.getState().name()
                + " to " + newState.name();
        Log.e("FbVideoView", videoId + " " + message);
        ErrorReporter2 clientLogger = this.clientLogger;
        if (clientLogger != null) {
            clientLogger.report((short) 2, (short) 386, message);
        }
    }

    /**
     * Cancels through the same mechanism that setStartedState and logResume used to schedule the
     * runnable, so flag 1657 must not change in between; otherwise the cancel misses.
     */
    public static void cancelPositionCallback(FbVideoView view) {
        if (view.positionRunnable != null) {
            if (!FeatureFlags.isEnabled(1657)) {
                view.removeCallbacks(view.positionRunnable);
                return;
            }
            BackgroundScheduler.INSTANCE.cancel(view.positionRunnable);
        }
    }

    /**
     * With VISIBLE, the VisibilityTask gets 0 and the transparent drawable; with any other value
     * it gets 1 and backgroundDrawable. beginPlayback passes temp true and resumePlayback passes
     * false, so only a first begin swaps the background.
     */
    public static void dispatchVisibility(FbVideoView view, int visibility, boolean temp) {
        if (view.animationsEnabled) {
            ViewVisibilityTask visibilityTask = new ViewVisibilityTask(view, visibility);
            MainThreadExecutor.instance.execute(visibilityTask);
        }
        if (temp) {
            int visValue = visibility == View.VISIBLE ? 0 : 1;
            ColorDrawable background = visibility == View.VISIBLE ? TRANSPARENT_DRAWABLE : view.backgroundDrawable;
            VisibilityTask visTask = new VisibilityTask(view, visValue, view, background);
            MainThreadExecutor.instance.execute(visTask);
        }
    }

    public static void dispatchFormatChange(FbVideoView videoView, Integer formatValue) {
        // Posts only when flag 1664 is on and lastErrorCode has been set from -1; both start and
        // resume send PLAYING, and logStall sends ERROR.
        boolean isFormatChange = FeatureFlags.isEnabled(1664) && videoView.lastErrorCode != -1;
        if (isFormatChange) {
            FormatTask formatTask = new FormatTask(videoView, formatValue);
            MainThreadExecutor.instance.post(formatTask);
        }
    }

    /**
     * Proceeds only when the streaming format is Constants.ERROR, flag 1271 is on, and both
     * videoId and sessionId are set; if any check fails, nothing is sent.
     */
    public static void logPlaybackEvent(FbVideoView videoView, Integer eventCode) {
        if (videoView.streamingFormat != Constants.ERROR) {
            return;
        }
        if (!FeatureFlags.isEnabled(1271)) {
            return;
        }
        String videoId = videoView.videoId;
        if (videoId != null) {
            String sessionId = videoView.sessionId;
            if (sessionId != null) {
                AppContext appContext = AppContext.INSTANCE;
                // Building and sending happen under the AppContext lock, so other code that locks
                // the same object cannot interleave with the message.
                synchronized (appContext) {
                    // Message 226 carries three strings in order: videoId, sessionId and the event
                    // name.
                    Event2 buffer = MessageFactory.create(226);
                    buffer.putString(videoId);
                    buffer.putString(sessionId);
                    String eventName;
                    // Codes 1 to 4 map to names; any other code, such as 0 or 7, is reported as
                    // "playing".
                    switch (eventCode) {
                        case 1: eventName = "paused"; break;
                        case 2: eventName = "complete"; break;
                        case 3: eventName = "playback_error"; break;
                        case 4: eventName = "unknown"; break;
                        default: eventName = "playing"; break;
                    }
                    buffer.putString(eventName);
                    appContext.activeSession.send(buffer);
                }
            }
        }
    }

    // restores video playback position from cache
    public final int restorePosition() {
        // cache key is the video id
        String cacheKey = videoId;

        Long cachedPosition = (Long) PositionCache.POSITIONS.get(cacheKey);
        // No seek happens when no position is cached, or when the flag says to ignore the cache
        // once prepared; the method then returns 0.
        if (cachedPosition == null || (VideoRuntimeFlags.ignoreCachedPositionWhenPrepared && prepared)) {
            return 0;
        }
        int videoProgression = cachedPosition.intValue();
        // A cached 10010 against a current 10000 differs by 10, which is under 15, so there is no
        // seek and 10000 is returned; a cached 5000 at position 0 seeks to 5000 and returns 5000.
        if (ExperimentFlags3.skipSmallSeeks && Math.abs(videoProgression - heroPlayer.getCurrentPosition()) < 15) {
            return heroPlayer.getCurrentPosition();
        }
        heroPlayer.seekTo(videoProgression);
        return videoProgression;
    }

    /**
     * Chooses the refresh task by runtime type: inline views get PlayButtonUpdateTask, full-screen
     * views get FullScreenUpdateTask, and any other view gets UpdateTask. Each task is posted to
     * the view's handler, so it runs on the UI thread after the current state change has
     * completed.
     */
    public void postUpdateRunnable() {
        if (!(this instanceof InlineVideoView)) {
            if (!(this instanceof FBFullScreenVideoView)) {
                post(new UpdateTask(this));
            } else {
                FBFullScreenVideoView fullScreenVideoView = (FBFullScreenVideoView) this;
                fullScreenVideoView.post(new FullScreenUpdateTask(fullScreenVideoView));
            }
        } else {
            InlineVideoView inlineVideoView = (InlineVideoView) this;
            inlineVideoView.post(new PlayButtonUpdateTask(inlineVideoView));
        }
    }

    /**
     * Runs from initView. Every view that is not inline is cast to FBFullScreenVideoView, and its
     * click listener is built on the root view of the current activity's host state, so an
     * activity must be available at construction.
     */
    public void initRenderer() {
        if(! (this instanceof InlineVideoView) ) {
            FBFullScreenVideoView fullScreenVideoView = (FBFullScreenVideoView) this;
            View.OnClickListener onClickListener = new ClickTracker(fullScreenVideoView.getContext(), AppContext.INSTANCE.getActivity().getHostState().rootView, new TrackingListener(fullScreenVideoView));
            fullScreenVideoView.clickListener = onClickListener;
            return;
        }
    }

    public void pauseVideo() {
        if (!(this instanceof InlineVideoView)) {
            // Pauses only when the player allows it and is playing or has a pending request;
            // without the hero player, a pending request is first closed as a stall. Audio focus
            // is dropped in either case.
            if (heroPlayer.canPause() && (heroPlayer.isPlaying() || playRequested)) {
                if (playRequested && !FeatureFlags4.isHeroEnabled()) {
                    logStall();
                }
                heroPlayer.pause();
            }
            abandonAudioFocus2();
        } else {
            InlineVideoView inlineVideoView = (InlineVideoView) this;
            inlineVideoView.abandonAudioFocus2();
            // Focus is dropped first. The rest runs only while the state is started, resumed, or a
            // play is pending.
            if (inlineVideoView.stateMachine.getState() == PlayerState.RESUME
                    || inlineVideoView.stateMachine.getState() == PlayerState.STARTED
                    || inlineVideoView.playRequested) {

                boolean skipPositionSave = !FeatureFlags4.isHeroEnabled() && ExperimentFlags3.skipInlinePositionSave;
                if (!skipPositionSave && !ExperimentFlags3.isNewPlaybackFlow()) {
                    // Without this cached position, a later restorePosition or new-flow request
                    // would begin from 0.
                    PositionCache.POSITIONS.put(inlineVideoView.videoId,
                            (long) inlineVideoView.heroPlayer.getCurrentPosition());
                }

                inlineVideoView.stateMachine.setActive(false);

                ViewMode placement = inlineVideoView.placement;
                Integer inlineStatus = inlineVideoView.inlineStatus;
                boolean clearPlayRequest = false;
                // Flag 1682 always clears the pending request; otherwise it is cleared only for a
                // playing STORIES view with flag 1681.
                if (FeatureFlags.isEnabled(1682)) {
                    clearPlayRequest = true;
                } else if (placement == ViewMode.STORIES && inlineStatus == Constants.PLAYING && FeatureFlags.isEnabled(1681)) {
                    clearPlayRequest = true;
                }
                if (clearPlayRequest) {
                    inlineVideoView.playRequested = false;
                }

                if (!FeatureFlags4.isHeroEnabled()) {
                    // Reached when only a request is pending, not active playback. The new flow
                    // closes it as a stall, and the old flow drops it and posts ResumeTask. If
                    // clearPlayRequest already reset playRequested, neither branch runs.
                    if (inlineVideoView.stateMachine.getState() != PlayerState.RESUME
                            && inlineVideoView.stateMachine.getState() != PlayerState.STARTED) {
                        boolean playRequested = inlineVideoView.playRequested;
                        if (playRequested && ExperimentFlags3.isNewPlaybackFlow()) {
                            inlineVideoView.logStall();
                        } else if (playRequested && !ExperimentFlags3.isNewPlaybackFlow()) {
                            inlineVideoView.playRequested = false;
                            inlineVideoView.post(new ResumeTask(inlineVideoView));
                        }
                    } else {
                        // Logs the pause while the state is still started or resumed, which is
                        // what logPausedState needs for a valid transition.
                        inlineVideoView.setPausedState(PlaybackEndReason.USER_INITIATED);
                    }
                }

                // The player is paused after the position has been cached and the pause logged, so
                // both read the position from before the pause.
                inlineVideoView.heroPlayer.pause();
            }
        }
    }

    public void releaseSession() {
        if (!(this instanceof InlineVideoView)) {
            if (this instanceof FBFullScreenVideoView) {
                FBFullScreenVideoView fullScreenVideoView = (FBFullScreenVideoView) this;
                // A pendingEventId of -1 means no event; otherwise the event is fired on the
                // window manager's current screen, if one exists.
                if (fullScreenVideoView.pendingEventId.get() != -1) {
                    MScreen scrollContainer = windowManager.getCurrentScreen();
                    if (scrollContainer != null) {
                        scrollContainer.fireEvent((short) fullScreenVideoView.pendingEventId.get(), scrollContainer);
                    }
                }
                return;
            }
            return;
        }
    }

    public void onHostPause() {
        pauseVideo();
    }

    public final void abandonAudioFocus2() {
        if (!hasAudioFocus) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Passes the same listener that requestAudioFocus2 registered, then records that focus is
        // no longer held.
        audioManager.abandonAudioFocus(audioFocusListener);
        hasAudioFocus = false;
    }

    public final void requestPlay() {
        // Reports UNPAUSED once playback has started before, or under the old flow; the new flow
        // reports STARTED for a first play.
        PlayingState playingState = (stateMachine.hasStarted() || !ExperimentFlags3.isNewPlaybackFlow()) ?
            PlayingState.UNPAUSED : PlayingState.STARTED;

        setRequestedPlayingState(playingState, PlaybackEndReason.USER_INITIATED);
        if (!ExperimentFlags3.isNewPlaybackFlow()) {
            // Under the old flow, lastPosition comes from the player after the request; the new
            // flow sets it inside setRequestedPlayingState from the cache or the player.
            lastPosition = heroPlayer.getCurrentPosition();
        }
        updateSoundState(true);
    }

    public final void showDebugText() {
        if (ExperimentFlags3.debugTextEnabled) {
            TextView debugText = (TextView) findViewById(R.id.debug_text);
            debugText.setText(getBaseDebugText());
            debugText.setVisibility(VISIBLE);
        }
    }
    
    /**
     * Acts only after needsPlayerRecreate is set; flag 1403 sends ReinitPlayerTask to the
     * main-thread executor, otherwise to the background executor.
     */
    public final void runOnBackground() {
        if (needsPlayerRecreate) {
            ReinitPlayerTask reinitPlayerTask = new ReinitPlayerTask(this);
            if (FeatureFlags.isEnabled(1403)) {
                MainThreadExecutor.instance.execute(reinitPlayerTask);
            } else {
                BackgroundExecutor.INSTANCE.post(reinitPlayerTask);
            }
        }
    }

    public final void logStall() {
        // Clearing playRequested first turns repeated calls into no-ops until the next request,
        // and a view already CANCELLED is skipped.
        if (stateMachine.getState() != PlayerState.CANCELLED && playRequested) {
            playRequested = false;
            dispatchFormatChange(this, Constants.ERROR);
            // Ends the metrics marker started in setRequestedPlayingState.
            Analytics.getMetrics().markerEndNoInstance(1900562, (short) 4);
            DrmConfig videoLogger = this.videoLogger;
            if (videoLogger != null) {
                // A request at uptime 1000 that stalls at 3500 logs 2.5 seconds.
                float stallDuration = (float) (SystemClock.uptimeMillis() - requestedTime) / 1000.0f;
                PlayingState stateConstant = stateMachine.hasStarted() ?
                    PlayingState.UNPAUSED : PlayingState.STARTED;
                String streamFormat = StreamingFormatResolver.toName(streamingFormat);

                EnumMap<LogKey, Object> data = new EnumMap<>(LogKey.class);
                data.put(LogKey.STALL_TIME, Float.valueOf(stallDuration));
                data.put(LogKey.STALL_COUNT, Integer.valueOf(1));
                data.put(LogKey.REQUESTED_PLAYING_STATE, stateConstant);
                data.put(LogKey.STREAMING_FORMAT, streamFormat);

                DrmConfig.logEvent(videoLogger, Constants.CANCELLED, data, false, 0f);
            }
            // The state changes even when no logger is set, so the UI refresh always reflects the
            // cancel.
            stateMachine.setState(PlayerState.CANCELLED);
            postUpdateRunnable();
        }
    }

    public final void cancelHideTimer() {
        // Cancels through the mechanism chosen by flag 1657, then nulls the field so later calls
        // do nothing.
        if (hideRunnable != null) {
            if (FeatureFlags.isEnabled(1657)) {
                BackgroundScheduler.INSTANCE.cancel(hideRunnable);
            } else {
                removeCallbacks(hideRunnable);
            }
            hideRunnable = null;
        }
    }

    /**
     * Does nothing until setupMediaControllerIfDoesntExist creates a controller; recreatePlayer
     * calls it again so that the new player is bound.
     */
    public final void attachMediaController() {
        MediaController mController = mediaController;
        if (mController == null) return;

        mController.setAnchorView(heroPlayer.getVideoView());
        mController.setMediaPlayer(heroPlayer);
        mController.setEnabled(true);
        heroPlayer.setMediaController(mController);
    }

    public final void requestAudioFocus2() {
        if (hasAudioFocus) {
            return;
        }
        Context context = getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Stream 3 is AudioManager.STREAM_MUSIC and 1 is AUDIOFOCUS_GAIN; focus is recorded as
        // held right after the call.
        audioManager.requestAudioFocus(audioFocusListener, 3, 1);
        hasAudioFocus = true;
    }

    public final void scheduleHideTimer() {
        boolean useBgThread = FeatureFlags.isEnabled(1657);
        // Cancelling first keeps at most one HideTask pending.
        cancelHideTimer();

        HideTask hideTask = new HideTask(this, useBgThread);
        hideRunnable = hideTask;

        if (useBgThread) {
            // 30 minutes converts to 1800000 ms; the same delay applies on either path.
            BackgroundScheduler.INSTANCE.schedule(hideRunnable,
                    TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES),
                    TimeUnit.MILLISECONDS);
            return;
        }

        postDelayed(hideTask,
                TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES));
    }

    /**
     * The new flow sends a first play to beginPlayback; every other case resumes with
     * USER_INITIATED as the reason.
     */
    public void startPlayback(long position) {
        if (!stateMachine.hasStarted() && ExperimentFlags3.isNewPlaybackFlow()) {
            beginPlayback(position);
        } else {
            resumePlayback(position, PlaybackEndReason.USER_INITIATED);
        }
    }

    public final void beginPlayback(long position) {
        lastPosition = position;
        // Logs the start only once per view, because setStartedState also returns early when the
        // state is already STARTED.
        if (!stateMachine.hasStarted()) {
            setStartedState(position);
        }

        playRequested = false;
        // playbackBegun is written under the state machine's own lock.
        synchronized (stateMachine) {
            stateMachine.playbackBegun = true;
        }

        // INVISIBLE with temp true gives the VisibilityTask 1 and backgroundDrawable.
        dispatchVisibility(this, View.INVISIBLE, true);
        scheduleHideTimer();

        // A StallTask is scheduled 1 second after begin, always on BackgroundScheduler regardless
        // of flag 1657.
        StallTask stallTask = new StallTask(this);
        stallRunnable = stallTask;
        BackgroundScheduler.INSTANCE.schedule(stallTask, TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS),
                TimeUnit.MILLISECONDS);

        synchronized (viewObservers) {
            for (Object observer : viewObservers) {
                heroPlayer.getVideoView().getGlobalVisibleRect(visibleRect);
                heroPlayer.getVideoView().getWidth();
                heroPlayer.getVideoView().getX();
                heroPlayer.getVideoView().getY();
            }
        }
    }

    public final void logPausedState(long time, long secondaryTime, int firstMetric, int secondMetric, PlaybackEndReason reason, String representationId) {
        long customTime = time;

        // The hide timer is cancelled on pause only under flag 1657; otherwise it stays pending.
        if (FeatureFlags.isEnabled(1657)) {
            cancelHideTimer();
        }

        // Pausing a view that is already PAUSED or CANCELLED does nothing at all, including the UI
        // refresh.
        if (stateMachine.getState() != PlayerState.PAUSED && stateMachine.getState() != PlayerState.CANCELLED) {
            playRequested = false;

            DrmConfig videoLogger = this.videoLogger;
            if (videoLogger != null) {
                try {
                    long pausePosition;

                    // A time above 0, or the hero player, is taken as given. Otherwise the
                    // position is estimated: resumed at position 4000 with pausedAtTime 10000 and
                    // paused at uptime 16500, it gives 6500 + 4000 = 10500 ms.
                    if (FeatureFlags4.isHeroEnabled() || customTime > 0) {
                        pausePosition = customTime;
                    } else {
                        pausePosition = (SystemClock.uptimeMillis() - pausedAtTime) + lastPosition;
                    }

                    // The position is cached only when a logger is set, and is narrowed to int
                    // before being stored as a long.
                    PositionCache.POSITIONS.put(videoId, (long) ((int) pausePosition));

                    // Only a pause from STARTED or RESUME is logged; any other state is reported
                    // as an invalid transition while it is still current.
                    if (stateMachine.getState() == PlayerState.RESUME || stateMachine.getState() == PlayerState.STARTED) {
                        DrmConfig drmConfig = this.videoLogger;
                        if (drmConfig != null) {
                            String host;
                            if (heroPlayer.getVideoUri() != null) {
                                host = heroPlayer.getVideoUri().getHost();
                            } else {
                                host = null;
                            }
                            float playbackTime = lastPosition / 1000.0f;
                            String formatName = StreamingFormatResolver.toName(streamingFormat);
                            float viewability = getViewabilityIfRequired();

                            // setPausedState passes -1 for secondaryTime, which is logged as
                            // -0.001 seconds.
                            EnumMap<LogKey, Object> map = DrmConfig.createTimeData(playbackTime, pausePosition / 1000.0f, secondaryTime / 1000.0f, firstMetric, secondMetric);

                            map.put(LogKey.STREAMING_FORMAT, formatName);
                            map.put(LogKey.REPRESENTATION_ID, representationId);
                            map.put(LogKey.DEBUG_REASON, reason);

                            if (host != null) {
                                map.put(LogKey.RESOURCE_URL, host);
                            }

                            DrmConfig.logEvent(drmConfig, Constants.PAUSED, map, true, viewability);
                        }
                        cancelPositionCallback(this);
                    } else {
                        logInvalidTransition(PlayerState.PAUSED);
                    }
                } catch (Exception e) {
                    logError("Exception caught during logPaused: " + e);
                    if (e instanceof NullPointerException) {
                        errorReporter.reportException((short) 295, "NPE in FbVideoView.logPaused", e);
                    }
                }

                Analytics.getMetrics().markerEndNoInstance(1900562, (short) 2);
            }

            // Runs whether or not a logger is set, so the state always advances to PAUSED.
            stateMachine.setState(PlayerState.PAUSED);
            postUpdateRunnable();
        }
    }

    public final void logResume(long position, PlaybackEndReason reason) {
        // A second resume does nothing, so neither pausedAtTime nor the position checker is reset.
        if (stateMachine.getState() == PlayerState.RESUME) {
            return;
        }

        dispatchFormatChange(this, Constants.PLAYING);

        if (videoLogger != null) {
            // This stamp is the base for the next estimate in logPausedState.
            pausedAtTime = SystemClock.uptimeMillis();

            Analytics.getMetrics().markerEndNoInstance(1900562, (short) 2);

            float stallDuration = (float) (pausedAtTime - requestedTime) / 1000.0f;

            DrmConfig videoLogger = this.videoLogger;
            float playbackPosition = (float) position / 1000.0f;
            String formatName = StreamingFormatResolver.toName(streamingFormat);

            float viewability = getViewabilityIfRequired();

            EnumMap<LogKey, Object> data = new EnumMap<>(LogKey.class);
            data.put(LogKey.VIDEO_TIME_POSITION, playbackPosition);
            data.put(LogKey.STALL_TIME, stallDuration);
            data.put(LogKey.STALL_COUNT, 1.0f);
            data.put(LogKey.STREAMING_FORMAT, formatName);
            data.put(LogKey.DEBUG_REASON, reason);

            DrmConfig.logEvent(videoLogger, Constants.RESUMED, data, true, viewability);

            // Reschedules the position checker 3 seconds ahead only if setStartedState created
            // one; without one, a resume schedules no checker.
            if (positionRunnable != null) {
                resumePosition = heroPlayer.getPlaybackPosition();

                if (FeatureFlags.isEnabled(1657)) {
                    BackgroundScheduler.INSTANCE.cancel(positionRunnable);
                    BackgroundScheduler.INSTANCE.schedule(
                            positionRunnable,
                            TimeUnit.MILLISECONDS.convert(3, TimeUnit.SECONDS),
                            TimeUnit.MILLISECONDS
                    );
                } else {
                    removeCallbacks(positionRunnable);
                    postDelayed(
                            positionRunnable,
                            TimeUnit.MILLISECONDS.convert(3, TimeUnit.SECONDS)
                    );
                }
            }

            // Checked before setState so the message names the previous state; a resume from
            // PAUSED, for example, is reported.
            if (stateMachine.getState() != PlayerState.REQUESTED) {
                logInvalidTransition(PlayerState.RESUME);
            }
        }

        // Runs with or without a logger.
        stateMachine.setState(PlayerState.RESUME);
        bufferingCount = 0;
    }

    public final void resumePlayback(long position, PlaybackEndReason reason) {
        // In the new flow, a resume without a pending request is ignored.
        if (!playRequested && ExperimentFlags3.isNewPlaybackFlow()) {
            return;
        }

        playRequested = false;
        lastPosition = position;

        dispatchVisibility(this, View.INVISIBLE, false);

        // Before any start, nothing is logged and the state is unchanged; only the timers below
        // are set.
        if (stateMachine.hasStarted() && stateMachine.getState() != PlayerState.RESUME) {
            logResume(position, reason);
        }

        scheduleHideTimer();

        StallTask stallTask = new StallTask(this);
        stallRunnable = stallTask;

        BackgroundScheduler.INSTANCE.schedule(
            stallTask,
            TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS),
            TimeUnit.MILLISECONDS
        );
    }

    public abstract void onMediaPlayerReady(MediaPlayer mediaPlayer);

    public final void logError(String errorMsg) {
        // The new exception is created only so that logcat prints a stack trace; it is never
        // thrown.
        Log.e("FbVideoView", "logError: " + errorMsg, new IllegalStateException());

        DrmConfig videoLogger = this.videoLogger;
        if (videoLogger != null) {
            // A null message is logged as an empty string.
            String message = errorMsg != null ? errorMsg : "";

            EnumMap<LogKey, Object> logData = new EnumMap<>(LogKey.class);
            logData.put(LogKey.ERROR_USER_INFO, message);

            DrmConfig.logEvent(videoLogger, Constants.ERROR, logData, false, 0f);
        }
    }

    public final void updateSoundState(boolean flag) {
        // Only the hero player gets this task, and only when the flag differs from the last one
        // passed.
        if (FeatureFlags4.isHeroEnabled() && wasFocused != flag) {
            SoundStateTask task = new SoundStateTask(this, flag);
            MainThreadExecutor.instance.execute(task);
            wasFocused = flag;
        }
    }

    public final void setSoundEnabled(boolean flag, float level) {
        // Order matters: the icon updates, then the volume is applied, then the change is logged,
        // and under flag 867 a SoundPostTask is posted last.
        soundImageView.setImageResource(flag ? R.drawable.sound_on : R.drawable.sound_off);
        applyVolume(flag, level);
        logSoundChange(flag, false);

        if (FeatureFlags.isEnabled(867)) {
            SoundPostTask postTask = new SoundPostTask(this, flag);
            post(postTask);
        }
    }

    public final void applyVolume(boolean soundOn, float level) {
        // Volume applies only once the player is ready; under flag 1708 it also needs a pending
        // request or active playback, otherwise the call is dropped.
        if (heroPlayer.isReady() && (
                !FeatureFlags.isEnabled(1708) ||
                playRequested ||
                heroPlayer.isPlaying())) {
            if (!soundOn) {
                level = 0f;
            }

            // A positive level takes audio focus and zero releases it: soundOn with 0.5 requests
            // focus and sets 0.5, and a repeat of 0.5 changes nothing.
            if (level > 0f) {
                requestAudioFocus2();
            } else {
                abandonAudioFocus2();
            }

            if (volume != level) {
                try {
                    heroPlayer.setVolume(level);
                    // The level is recorded only after setVolume succeeds, so a level that failed
                    // is tried again on the next call.
                    volume = level;
                } catch (IllegalStateException e) {
                    Logger2.logError("FbVideoView", e, "IllegalStateException caught");
                }
            }
        }
    }

    public final void logSoundChange(boolean flag, boolean forceLog) {
        DrmConfig logger = this.videoLogger;
        // With no logger the method returns before recording the state, so the first call after a
        // logger is attached still logs.
        if (logger == null) {
            return;
        }

        // Logs on the first call, on any change, or when forced; otherwise only the state is
        // updated.
        boolean stateChanged = !soundStateKnown || (flag != lastSoundOn) || forceLog;
        if (stateChanged) {
            VideoPlayerControl player = heroPlayer;
            long playbackPosition = player.getPlaybackPosition();

            if (flag) {
                DrmConfig videoLogger = this.videoLogger;
                float currentTime = (float) playbackPosition / 1000.0f;
                float lastTime = (float) lastPosition / 1000.0f;
                // Both times are in seconds: lastPosition 4000 and playback 6500 give 4.0 and 6.5.
                DrmConfig.logEvent(videoLogger, Constants.SOUND_ON, DrmConfig.createTimeData(lastTime, currentTime, -1.0f, 0, 0), false, 0f);
            } else {
                DrmConfig videoLogger = this.videoLogger;
                float currentTime = (float) playbackPosition / 1000.0f;
                float lastTime = (float) lastPosition / 1000.0f;
                DrmConfig.logEvent(videoLogger, Constants.SOUND_OFF, DrmConfig.createTimeData(lastTime, currentTime, -1.0f, 0, 0), false, 0f);
            }
        }

        soundStateKnown = true;
        lastSoundOn = flag;
    }

    public boolean isNotFullscreen() {
        // Returns false only for a full-screen view whose prepared flag is set.
        if (this instanceof FBFullScreenVideoView) {
            return !((FBFullScreenVideoView) this).prepared;
        }
        return true;
    }

    public boolean recreatePlayer() {
        // Returns false, leaving the player as it is, unless a recreate is pending and isLocked is
        // clear.
        if (!needsPlayerRecreate || isLocked.get()) {
            return false;
        }

        if (shouldReleasePlayer) {
            heroPlayer.release();
        }

        // The flag is cleared before the new player is built, so a second call returns false
        // straight away.
        needsPlayerRecreate = false;
        Context context = rootView.getContext();
        VideoPlayerControl player;

        if (FeatureFlags4.isHeroEnabled()) {
            player = FeatureFlags4.playerFactory.getHeroPlayer(context, videoContainer);
        } else {
            player = new DefaultPlayer(context, videoContainer);
        }

        heroPlayer = player;
        // The same listener and state machine are rebound, so the playback state carries over to
        // the new player.
        player.setMediaSource(playerListener, stateMachine);
        attachMediaController();
        
        return true;
    }

    public boolean isInPreviewWindow() {
        if (!(this instanceof FBFullScreenVideoView)) {
            return false;
        }

        FBFullScreenVideoView videoView = (FBFullScreenVideoView) this;

        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Positions and durations are truncated to whole seconds, so the windows below are one
        // second wide.
        int playbackPositionSec = (int) timeUnit.toSeconds(videoView.heroPlayer.getCurrentPosition());
        int durationSec = (int) timeUnit.toSeconds(videoView.heroPlayer.getDuration());

        int secondsBeforeEnd = videoView.secondsBeforeEnd;
        // With secondsBeforeEnd set, duration 60 and value 5 give true only while the position is
        // in second 55.
        if (secondsBeforeEnd != -1) {
            int startPreviewTime = durationSec - secondsBeforeEnd;
            return playbackPositionSec >= startPreviewTime && playbackPositionSec < startPreviewTime + 1;
        }

        int previewPercentage = videoView.triggerPercent;
        // Percentages outside 0 to 100 never match, so no preview is shown for them.
        if (previewPercentage < 0 || previewPercentage > 100) {
            return false;
        }

        // With duration 200 and triggerPercent 50, 100 s gives 50.0 and 101 s gives 50.5, both
        // true; 102 s gives 51.0, which is false.
        float completionRatio = ((float) playbackPositionSec) / durationSec;
        double completedPercent = completionRatio * 100.0;

        return completedPercent >= previewPercentage &&
               completedPercent < previewPercentage + 1;
    }

    public String getBaseDebugText() {
        PlayerState2 state2 = heroPlayer.getPlayerState();
        String formattedState = StreamingFormatResolver.toName(streamingFormat);
        return String.format("videoId:%s, player_version:%s, streaming_format:%s", videoId, state2, formattedState);
    }

    public float getLoadingBarAlpha() {
        return loadingBar.getAlpha();
    }

    public PlayerState2 getPlayerVersion() {
        return heroPlayer.getPlayerState();
    }

    public String getVideoId() {
        return videoId;
    }

    public float getViewability() {
        // Based only on this view's own visibility flag, not on how much of it is on screen.
        return getVisibility() == VISIBLE ? 1f : 0f;
    }

    public float getViewabilityIfRequired() {
        // -1 means not measured; flag 402 defaults to off when unset.
        if (FeatureFlags.isEnabledOrDefault(402, false)) {
            return getViewability();
        }
        return -1f;
    }

    // Consumes every touch event.
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    public void setClientLogger(ErrorReporter2 logReporter) {
        // The state machine gets the same reporter, so invalid transitions reported from either
        // place go to one destination.
        clientLogger = logReporter;
        stateMachine.logger = logReporter;
    }

    public void setEndOfVideoVisibility(int visibility) {
        EndOfVideoVisibilityTask task = new EndOfVideoVisibilityTask(this, visibility);
        // Posted so that the change is made on the UI thread.
        post(task);
    }

    public void setLoadingTextAlpha(float alpha) {
        // getLoadingBarAlpha reads back only the loading bar, though the inline text changes along
        // with it.
        loadingBar.setAlpha(alpha);
        loadingTextInline.setAlpha(alpha);
    }

    public void setPausedState(PlaybackEndReason playbackEndReason) {
        // Only the non-hero path logs here, with -1 as the secondary time and both metrics and an
        // empty representation id.
        if (!FeatureFlags4.isHeroEnabled()) {
            logPausedState(heroPlayer.getCurrentPosition(), -1, -1, -1, playbackEndReason, "");
        }
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setRequestedPlayingState(PlayingState playingState, PlaybackEndReason reason) {
        // A repeated request is ignored, so requestedTime keeps the first request's time and stall
        // times cover the full wait.
        if (stateMachine.getState() == PlayerState.REQUESTED) {
            return;
        }

        // These two fields are set even without a logger, so stall timing still works.
        playRequested = true;
        requestedTime = SystemClock.uptimeMillis();

        DrmConfig logger = videoLogger;
        if (logger != null) {
            requestFlag = false;
            Analytics.getMetrics().markerStartDefault(1900562);

            long currentPosition = 0;
            // The new flow prefers the cached position, then the player's position if it is ready,
            // else 0; the old flow asks the player directly.
            if (ExperimentFlags3.isNewPlaybackFlow()) {
                String videoId = this.videoId;
                Long cachedPosition = (Long) PositionCache.POSITIONS.get(videoId);
                if (cachedPosition != null) {
                    currentPosition = cachedPosition;
                } else if (heroPlayer.isReady()) {
                    currentPosition = heroPlayer.getPlaybackPosition();
                }
            } else {
                currentPosition = heroPlayer.getCurrentPosition();
            }

            if (ExperimentFlags3.isNewPlaybackFlow()) {
                lastPosition = currentPosition;
            }

            String streamingFormatString = StreamingFormatResolver.toName(streamingFormat);
            float viewabilityValue = getViewabilityIfRequired();

            EnumMap<LogKey, Object> logData = new EnumMap<>(LogKey.class);
            logData.put(LogKey.VIDEO_TIME_POSITION, Float.valueOf((float) currentPosition / 1000.0f));
            logData.put(LogKey.REQUESTED_PLAYING_STATE, playingState);
            logData.put(LogKey.STREAMING_FORMAT, streamingFormatString);
            logData.put(LogKey.DEBUG_REASON, reason);

            DrmConfig.logEvent(logger, Constants.PLAYING, logData, true, viewabilityValue);
        }

        // REQUESTED is what setStartedState and logResume expect as the previous state.
        stateMachine.setState(PlayerState.REQUESTED);
        postUpdateRunnable();
    }

    public void setStartedState(long positionTime) {
        // Repeated starts are ignored, so the position checker is not recreated.
        if (stateMachine.getState() == PlayerState.STARTED) {
            return;
        }

        dispatchFormatChange(this, Constants.PLAYING);

        if (videoLogger != null) {
            pausedAtTime = SystemClock.uptimeMillis();

            heroPlayer.getDuration();
            Analytics.getMetrics().markerEndNoInstance(1900562, (short) 2);

            float stallDuration = (pausedAtTime - requestedTime) / 1000.0f;

            DrmConfig logger = videoLogger;
            float playbackTime = (float) positionTime / 1000.0f;
            String streamFormatString = StreamingFormatResolver.toName(streamingFormat);
            float viewability = getViewabilityIfRequired();

            EnumMap<LogKey, Object> data = new EnumMap<>(LogKey.class);
            data.put(LogKey.VIDEO_TIME_POSITION, playbackTime);
            data.put(LogKey.STALL_TIME, stallDuration);
            data.put(LogKey.STALL_COUNT, 1);
            data.put(LogKey.STREAMING_FORMAT, streamFormatString);

            DrmConfig.logEvent(logger, Constants.STARTED, data, true, viewability);

            // Checked before setState; a start from any state other than REQUESTED is reported.
            if (stateMachine.getState() != PlayerState.REQUESTED) {
                logInvalidTransition(PlayerState.STARTED);
            }

            boolean useNewApi = FeatureFlags.isEnabled(1657);

            // The old checker is cancelled through the same mechanism used to schedule it, so only
            // one checker is pending at a time.
            if (positionRunnable != null) {
                if (useNewApi) {
                    BackgroundScheduler.INSTANCE.cancel(positionRunnable);
                } else {
                    removeCallbacks(positionRunnable);
                }
            }

            resumePosition = heroPlayer.getPlaybackPosition();
            // Each new checker begins with 4 retries and the current player position as its
            // baseline.
            retryCount = 4;

            VideoPositionChecker checker = new VideoPositionChecker(this);
            positionRunnable = checker;

            if (useNewApi) {
                BackgroundScheduler.INSTANCE.schedule(checker,
                        TimeUnit.MILLISECONDS.convert(3, TimeUnit.SECONDS),
                        TimeUnit.MILLISECONDS);
            } else {
                postDelayed(checker,
                        TimeUnit.MILLISECONDS.convert(3, TimeUnit.SECONDS));
            }
        }

        // Runs with or without a logger, but without one no position checker exists.
        stateMachine.setState(PlayerState.STARTED);
        bufferingCount = 0;
    }

    public void setUpEndOfVideoCTA(ChannelState channelState) {
        // The CTA is set up only when the experiment is on and the channel is not null; every
        // other path clears hasEndOfVideoCta.
        if (ExperimentFlags3.endOfVideoCtaEnabled) {
            Event2 dataBuffer = channelState.channel;
            if (dataBuffer != null) {
                hasEndOfVideoCta = true;
                if (!channelState.ctaText.isEmpty()) {
                    endOfVideoCtaText.setBackgroundResource(R.drawable.text_line_border);
                    endOfVideoCtaText.setTextSize(14f);
                    Drawable icon = DrawableUtil.getDrawable(getContext(), R.drawable.watch_tv);
                    if (icon != null) {
                        // measure(0, 0) uses unspecified specs, giving the text's natural height:
                        // 48 px yields a 16 px icon and 8 px padding.
                        endOfVideoCtaText.measure(0, 0);
                        int iconSize = endOfVideoCtaText.getMeasuredHeight() / 3;
                        icon.setBounds(0, 0, iconSize, iconSize);
                        int color = DrawableUtil.getColor(getContext(), R.color.white);
                        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        endOfVideoCtaText.setCompoundDrawables(icon, null, null, null);
                        endOfVideoCtaText.setCompoundDrawablePadding(iconSize >> 1);
                    }
                }
                endOfVideoCtaText.setText(channelState.ctaText);
                // Replaces any click listener set earlier, including the ClickTracker from
                // initRenderer.
                clickListener = new CtaClickListener(this, dataBuffer);
                return;
            }
        }
        hasEndOfVideoCta = false;
    }

    public void setVideoId(String id) {
        videoId = id;
        // A new random session id is made on every id change, so logPlaybackEvent messages for
        // different videos carry different sessions.
        sessionId = String.valueOf(new Random().nextInt());
    }

    public void setVideoViewAlpha(float alpha) {
        heroPlayer.getVideoView().setAlpha(alpha);
    }

    public abstract void setupGestureDetector(Context context);

    public void setupMediaControllerIfDoesntExist(Context context) {
        // Creates and binds the controller only once; later calls leave the existing controller in
        // place.
        if (this.mediaController == null) {
            this.mediaController = new MediaController(context);
            attachMediaController();
        }
    }
}
