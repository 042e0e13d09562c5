/*
 * Each run scores the manager's inline video views and picks the most visible one. It measures
 * scroll speed from how far that view moved, prunes views that have stayed hidden and pauses every
 * other view. It then decides whether the chosen view may play. All state is shared through
 * InlineVideoPlayerManager: views, the pendingRemoval queue, activeView and activeSinceMs, lastY,
 * scrollSpeed and several timestamps. A newly picked view is only recorded on the run that picks
 * it, and its play decision comes on a later run that picks it again, unless its stored state
 * matches the static pendingState.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

public final class InlineVideoVisibilityRunnable extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.video.InlineVideoPlayerManager$1";
    public final InlineVideoPlayerManager manager;

    public InlineVideoVisibilityRunnable(InlineVideoPlayerManager inlineVideoPlayerManager) {
        super("InlineVideoPlayerManager", "VisibilityRunnable");
        this.manager = inlineVideoPlayerManager;
    }

    @Override
    public final void run() {
        boolean matchesPendingState;
        boolean shouldPlay;
        boolean sameBucket;
        boolean shouldPause;
        InlineVideoPlayerManager inlineVideoPlayerManager = this.manager;
        long currentTimeMillis = System.currentTimeMillis();
        // With no views, only the active view is cleared; the release check at the end still runs.
        if (inlineVideoPlayerManager.views.isEmpty()) {
            inlineVideoPlayerManager.activeView = null;
            inlineVideoPlayerManager.activeSinceMs = 0L;
        } else {
            float bestViewability = 0.0f;
            InlineVideoView bestView = null;
            int bestPriority = Integer.MAX_VALUE;
            // Pick the most visible view; ties go to the lower priority value
            for (InlineVideoView view : inlineVideoPlayerManager.views) {
                String videoId = view.videoId;
                // Views whose video ID is marked suppressed in PositionCache are skipped entirely:
                // they are not scored and not queued for removal.
                if (!Boolean.TRUE.equals(PositionCache.suppressed.get(videoId))) {
                    // Every unsuppressed view first leaves the removal queue, and only a view that
                    // is still not shown is re-added below, so the queue holds views that were
                    // hidden on their latest check.
                    if (inlineVideoPlayerManager.pendingRemoval.contains(view)) {
                        inlineVideoPlayerManager.pendingRemoval.remove(view);
                    }
                    if (view.isShown()) {
                        // lastSeenMs records the latest run that found any shown view, and it
                        // drives the 15-second release check at the end.
                        inlineVideoPlayerManager.lastSeenMs = currentTimeMillis;
                        float viewability = inlineVideoPlayerManager.viewabilityTracker.getViewability(view);
                        // For an autoplay view that is playing, progress is reported only when the
                        // new score lands in a different bucket than the view's current
                        // viewability.
                        if (view.autoPlayEnabled && view.heroPlayer.isPlaying()) {
                            Integer currentBucket = ViewabilityBucketer.bucket(view.getViewability());
                            Integer newBucket = ViewabilityBucketer.bucket(viewability);
                            sameBucket = currentBucket == newBucket;
                            if (!sameBucket) {
                                float currentPosition = view.heroPlayer.getCurrentPosition();
                                DrmConfig drmConfig = view.videoLogger;
                                if (drmConfig != null) {
                                    drmConfig.reportProgress(currentPosition / 1000.0f, viewability);
                                }
                            }
                        }
                        view.lastViewability = viewability;
                        int priority = inlineVideoPlayerManager.viewabilityTracker.getPriority(view);
                        // Higher viewability wins, and ties go to the lower priority value. For
                        // example, views scoring (0.6, priority 2) and (0.6, priority 1) resolve
                        // to the second. Because bestPriority starts at Integer.MAX_VALUE, a view
                        // with viewability 0 can still be picked.
                        if ((viewability > bestViewability) || (viewability == bestViewability && priority < bestPriority)) {
                            bestView = view;
                            bestPriority = priority;
                            bestViewability = viewability;
                        }
                    } else if (!inlineVideoPlayerManager.pendingRemoval.contains(view)) {
                        inlineVideoPlayerManager.pendingRemoval.add(view);
                    }
                }
            }
            boolean scrollTracking = inlineVideoPlayerManager.scrollTracking;
            boolean positionTracking = inlineVideoPlayerManager.positionTracking;
            // Speed is measured only on the best view. The distance is how far its global visible
            // bottom edge, or its in-window top y, moved since the previous measurement stored in
            // lastY.
            if (bestView != null && (scrollTracking || positionTracking)) {
                int distance;
                if (inlineVideoPlayerManager.useGlobalRect) {
                    bestView.getGlobalVisibleRect(inlineVideoPlayerManager.visibleRect);
                    Rect rect = inlineVideoPlayerManager.visibleRect;
                    distance = Math.abs(rect.bottom - inlineVideoPlayerManager.lastY);
                    inlineVideoPlayerManager.lastY = rect.bottom;
                } else {
                    bestView.getLocationInWindow(inlineVideoPlayerManager.locationBuffer);
                    distance = Math.abs(inlineVideoPlayerManager.lastY - inlineVideoPlayerManager.locationBuffer[1]);
                    inlineVideoPlayerManager.lastY = inlineVideoPlayerManager.locationBuffer[1];
                }
                // The default speed is distance × 5, so 40 px gives 200.0. Width-percent mode
                // gives 40 / 1080 × 100 ≈ 3.7 on a 1080-px-wide display. xdpi mode divides the
                // distance by the horizontal dpi.
                double speed = distance * 1000.0F / 200.0F;
                if (inlineVideoPlayerManager.useWidthPercent) {
                    speed = (((double) distance) / ((double) inlineVideoPlayerManager.displayMetrics.widthPixels)) * 100.0d;
                } else if (inlineVideoPlayerManager.useXdpi) {
                    speed = ((double) distance) / ((double) inlineVideoPlayerManager.displayMetrics.xdpi);
                }
                inlineVideoPlayerManager.scrollSpeed = speed;
            }
            // At most once per 10 seconds, the views still queued as hidden are detached and
            // dropped from views, and the queue is emptied.
            if (currentTimeMillis - inlineVideoPlayerManager.lastCleanupMs > 10000) {
                for (InlineVideoView hiddenView : inlineVideoPlayerManager.pendingRemoval) {
                    hiddenView.detach();
                    inlineVideoPlayerManager.views.remove(hiddenView);
                }
                inlineVideoPlayerManager.pendingRemoval.clear();
                inlineVideoPlayerManager.lastCleanupMs = currentTimeMillis;
            }
            // Taken from the view's own getViewability, not the freshly stored lastViewability.
            float activeViewability = bestView == null ? 0.0f : bestView.getViewability();
            // Every view other than the best is paused, and with no best view all views are
            // paused.
            for (InlineVideoView otherView : inlineVideoPlayerManager.views) {
                if (bestView != null) {
                    shouldPause = !bestView.equals(otherView);
                } else {
                    shouldPause = true;
                }
                if (shouldPause) {
                    otherView.pauseVideo();
                }
            }
            if (bestView != null && inlineVideoPlayerManager.views.contains(bestView)) {
                // Priority 0 plays at full volume; otherwise the volume is 40% of viewability, so
                // 0.75 gives 0.3.
                float volume = bestPriority == 0 ? 1.0f : activeViewability * 0.4f;
                // Playback is allowed only at 50% or more viewability or at priority 0; otherwise
                // the view is paused and the active state is cleared.
                if ((activeViewability >= 0.5f) || bestPriority == 0) {
                    // With feature flag 758 enabled, a previously active view that differs from
                    // the new best is paused explicitly.
                    if (inlineVideoPlayerManager.activeView != null && FeatureFlags.isEnabled(758) && !inlineVideoPlayerManager.activeView.equals(bestView)) {
                        inlineVideoPlayerManager.activeView.pauseVideo();
                    }
                    String state = inlineVideoPlayerManager.stateByView.get(bestView);
                    if (state != null) {
                        matchesPendingState = state.equals(InlineVideoPlayerManager.pendingState);
                    } else {
                        matchesPendingState = false;
                    }
                    // pendingState is static and reset on every eligible run, so a match counts
                    // only on the first such run after it is set.
                    InlineVideoPlayerManager.pendingState = "";
                    // On a match, the view starts at once: start is reported with the cached
                    // duration divided by 1000, the volume is set and the view becomes active.
                    if (matchesPendingState) {
                        String bestVideoId = bestView.videoId;
                        float durationSeconds = ((Long) PositionCache.durations.get(bestVideoId)).longValue() / 1000.0f;
                        DrmConfig drmConfig2 = bestView.videoLogger;
                        if (drmConfig2 != null) {
                            drmConfig2.reportStart(ViewMode.INLINE, durationSeconds, bestView.lastViewability);
                        }
                        bestView.setVolume(volume);
                        inlineVideoPlayerManager.activeView = bestView;
                        inlineVideoPlayerManager.activeSinceMs = currentTimeMillis - 0;
                    } else if (bestView.equals(inlineVideoPlayerManager.activeView)) {
                        // Requires at least 1 ms since the view became active.
                        if (currentTimeMillis - inlineVideoPlayerManager.activeSinceMs > 0) {
                            // Play is allowed when scroll tracking is off, or when hidden play is
                            // allowed and the state machine is ready. Otherwise relative-threshold
                            // mode requires zero speed, and the default mode requires speed at or
                            // below speedThreshold.
                            if (!inlineVideoPlayerManager.scrollTracking || (inlineVideoPlayerManager.allowHiddenPlay && bestView.stateMachine.isReady())) {
                                shouldPlay = true;
                            } else if (inlineVideoPlayerManager.useRelativeThreshold) {
                                if (inlineVideoPlayerManager.scrollSpeed == 0.0d) {
                                    shouldPlay = true;
                                } else {
                                    shouldPlay = false;
                                }
                            } else {
                                if (inlineVideoPlayerManager.scrollSpeed <= inlineVideoPlayerManager.speedThreshold) {
                                    shouldPlay = true;
                                } else {
                                    shouldPlay = false;
                                }
                            }
                            // On a play decision this branch only hides the icon and sets the
                            // volume, and only for auto-hide views.
                            if (!shouldPlay) {
                                bestView.pauseVideo();
                            } else if (bestView.autoHideEnabled) {
                                // Only the DEFAULT container hides the play icon.
                                if (bestView.videoContainer.equals(Constants.DEFAULT)) {
                                    bestView.playIconView.setVisibility(View.INVISIBLE);
                                }
                                bestView.setVolume(volume);
                            }
                        }
                    } else {
                        // A newly picked view is only recorded here; its play or pause decision
                        // waits for a later run that picks it again.
                        inlineVideoPlayerManager.activeView = bestView;
                        inlineVideoPlayerManager.activeSinceMs = currentTimeMillis;
                    }
                } else {
                    bestView.pauseVideo();
                    inlineVideoPlayerManager.activeView = null;
                    inlineVideoPlayerManager.activeSinceMs = 0;
                }
            }
        }
        // Once 15 seconds pass with no shown view, the release task is released and the timer flag
        // is cleared.
        if (currentTimeMillis - inlineVideoPlayerManager.lastSeenMs > 15000 && inlineVideoPlayerManager.releaseTask != null) {
            inlineVideoPlayerManager.releaseTimerActive = false;
            CancelableTask releaseTask = inlineVideoPlayerManager.releaseTask;
            if (releaseTask != null) {
                releaseTask.release();
            }
        }
    }
}
