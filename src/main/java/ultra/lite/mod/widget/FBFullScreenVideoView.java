package ultra.lite.mod.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import app.core.ChannelState;
import app.core.FullScreenCollapseTask;
import app.core.FullScreenShowTask;
import app.core.PositionCache;
import app.core.VideoMessageData;
import ultra.lite.mod.R;

/**
 * The full-screen video view, the root of the videoview layout (FullScreenVideoViewFactory makes
 * it for the window's videoview stub). A tap shows or hides the media controller; while shown
 * full screen it holds the activity in landscape until releaseFullScreenOrientation.
 */
public class FBFullScreenVideoView extends FbVideoView {
    /** Seconds before the end at which isInPreviewWindow opens its window, or -1. */
    public int secondsBeforeEnd = -1;
    /** The percentage of the video at which isInPreviewWindow opens its window, or -1. */
    public int triggerPercent = -1;
    /** An event of the shown screen that releaseSession fires, or -1 for none. */
    public final AtomicInteger pendingEventId = new AtomicInteger(-1);
    public boolean isFullScreen;

    public FBFullScreenVideoView(Context context) {
        super(context);
    }

    public FBFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays a screen's video component: the player opens its address (through the local proxy)
     * and the view shows with its loading bar until the player is ready.
     */
    public void showVideo(VideoMessageData video) {
        setVideoId(String.valueOf(video.videoId));
        heroPlayer.setSource(videoId, video.videoUrl, null, 0L, null, video.width, video.height, 0, video.loop, 0, false, placement, null, 0, false, video.muted, null);
        post(new FullScreenShowTask(this, video.title, new ChannelState(), video.autoPlay));
        heroPlayer.prepare();
    }

    /**
     * Back while the activity's full-screen video shows: the video stops and the view hides
     * (FullScreenCollapseTask), and inline autoplay takes the video again. False when none shows.
     */
    public static boolean collapse(Activity activity) {
        View view = activity.findViewById(R.id.videoview);
        if (!(view instanceof FBFullScreenVideoView) || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        FBFullScreenVideoView videoView = (FBFullScreenVideoView) view;
        new FullScreenCollapseTask(videoView).run();
        PositionCache.suppressed.remove(videoView.videoId);
        return true;
    }

    /**
     * Gives the activity's orientation back to the sensor and the user.
     */
    public void releaseFullScreenOrientation() {
        if (isFullScreen && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        isFullScreen = false;
    }

    /**
     * Playback goes on from the cached position; the loading bar hides once the player is ready.
     * A null player is the hero player reporting it is ready.
     */
    @Override
    public void onMediaPlayerReady(MediaPlayer mediaPlayer) {
        restorePosition();
        loadingBar.setVisibility(View.INVISIBLE);
        if (playRequested) {
            heroPlayer.start();
        }
    }

    @Override
    public void setupGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        return super.onTouchEvent(motionEvent);
    }
}
