/*
 * Logs VIEW_THRESHOLD_REACHED, with the current position in seconds, once playback has advanced
 * 3000 ms past resumePosition. Until then it reschedules positionRunnable while retryCount lasts.
 * It does nothing when there is no logger or the player is paused.
 */
package app.core;

import java.util.EnumMap;
import java.util.concurrent.TimeUnit;

import ultra.lite.mod.widget.FbVideoView;

public final class VideoPositionChecker implements Runnable {
    public static final String __redex_internal_original_name =
            "ultra.lite.mod.widget.FbVideoView$14";
    public final FbVideoView view;

    public VideoPositionChecker(FbVideoView videoView) {
        view = videoView;
    }

    @Override
    public final void run() {
        if (view.videoLogger == null || !view.heroPlayer.isPlaying()) {
            return;
        }

        long playbackDelta = view.heroPlayer.getCurrentPosition() - view.resumePosition;

        if (playbackDelta >= 3000) {
            DrmConfig logger = view.videoLogger;
            float positionSeconds = (float) view.heroPlayer.getCurrentPosition() / 1000.0F;
            EnumMap<LogKey, Object> value = new EnumMap<>(LogKey.class);
            value.put(LogKey.VIDEO_TIME_POSITION, positionSeconds);
            DrmConfig.logEvent(logger, Constants.VIEW_THRESHOLD_REACHED, value, false, 0.0F);
            view.positionRunnable = null;
        } else if (view.retryCount-- > 0) {
            if (FeatureFlags.isEnabled(1657)) {
                // The delay is the time left until 3000 ms, with a 500 ms minimum. If
                // resumePosition is 1000 and the position is 2200, the delay is 1800 ms. At 3800
                // it would be 200, so 500 is used. Flag 1657 picks the background scheduler
                // instead of the view's handler.
                BackgroundScheduler.INSTANCE.schedule(view.positionRunnable,
                        Math.max(500L, 3000 - (view.heroPlayer.getCurrentPosition() - view.resumePosition)),
                        TimeUnit.MILLISECONDS);
            } else {
                view.postDelayed(view.positionRunnable,
                        Math.max(500L, 3000 - (view.heroPlayer.getCurrentPosition() - view.resumePosition)));
            }
        }
    }
}
