package app.core;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Inline autoplay: the inline video views of the shown screens, and the state of the passes of
 * InlineVideoVisibilityRunnable that pick the one to play. Scroll tracking measures how fast the
 * chosen view moves between passes (scrollSpeed) and holds playback back while it moves faster
 * than speedThreshold.
 */
public final class InlineVideoPlayerManager {
    /** A state a view must be in to start at once on the next pass; cleared by every pass. */
    public static String pendingState = "";
    public final List<InlineVideoView> views = new CopyOnWriteArrayList<>();
    public final List<InlineVideoView> pendingRemoval = new ArrayList<>();
    public final Map<InlineVideoView, String> stateByView = new WeakHashMap<>();
    public final ViewabilityTracker viewabilityTracker = new ViewabilityTracker();
    public final InlineVideoVisibilityRunnable visibilityRunnable = new InlineVideoVisibilityRunnable(this);
    public final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    public final Rect visibleRect = new Rect();
    public final int[] locationBuffer = new int[2];
    public InlineVideoView activeView;
    public long activeSinceMs;
    public long lastSeenMs = System.currentTimeMillis();
    public long lastCleanupMs;
    public boolean scrollTracking;
    public boolean positionTracking;
    public boolean useGlobalRect;
    public boolean useWidthPercent;
    public boolean useXdpi;
    public boolean useRelativeThreshold;
    public boolean allowHiddenPlay;
    public double speedThreshold;
    public double scrollSpeed;
    public int lastY;
    /** Run once no inline view was shown for 15 s, to free the players. */
    public CancelableTask releaseTask;
    public boolean releaseTimerActive;

    /**
     * How often autoplay passes run while the manager holds views, in ms: the pass measures the
     * scroll speed as the distance moved per 200 ms.
     */
    public static final long PASS_INTERVAL_MS = 200L;
    private boolean passing;
    private final Runnable passLoop = new Runnable() {
        @Override
        public void run() {
            visibilityRunnable.run();
            passing = !views.isEmpty();
            if (passing) {
                MainThreadExecutor.instance.post(this, PASS_INTERVAL_MS);
            }
        }
    };

    /** Runs one autoplay pass on the main thread. */
    public void refresh() {
        MainThreadExecutor.instance.post(visibilityRunnable);
    }

    /**
     * Takes a shown inline view into autoplay; passes run on the main thread until no view is
     * left (a view that stays hidden is dropped by a pass).
     */
    public void add(InlineVideoView view) {
        views.add(view);
        if (!passing) {
            passing = true;
            MainThreadExecutor.instance.post(passLoop);
        }
    }
}
