package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.InlineVideoPlayerManager;
import app.core.InlineVideoView;
import app.core.PlayerState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules of inline autoplay's passes: the most shown view is asked to play once it stayed the
 * choice for a second pass and every other view is paused; a choice less than half shown is paused
 * unless the user asked for it; a view that stays hidden is dropped at the next cleanup.
 */
@RunWith(RobolectricTestRunner.class)
public class InlineVideoRulesTest {
    @Test
    public void mostShownViewPlaysAndHalfHiddenOnePausesUnlessAsked() throws Exception {
        FBLiteMainActivity activity = Robolectric.buildActivity(FBLiteMainActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ShadowLooper.idleMainLooper();
        int height = frame.getHeight();
        InlineVideoView shown = new InlineVideoView(activity);
        InlineVideoView partly = new InlineVideoView(activity);
        shown.setVideoId("1");
        partly.setVideoId("2");
        frame.addView(shown, new FrameLayout.LayoutParams(200, 100));
        FrameLayout.LayoutParams low = new FrameLayout.LayoutParams(200, 100);
        // 30 of its 100 rows show.
        low.topMargin = height - 30;
        frame.addView(partly, low);
        ShadowLooper.idleMainLooper();
        InlineVideoPlayerManager manager = new InlineVideoPlayerManager();
        manager.views.add(shown);
        manager.views.add(partly);

        pass(manager);
        assertSame(shown, manager.activeView);
        assertFalse(shown.playRequested);
        pass(manager);
        assertTrue(shown.playRequested);
        assertEquals(PlayerState.REQUESTED, shown.stateMachine.getState());
        assertFalse(partly.playRequested);

        // The shown one leaves: the other is the choice but too little of it shows.
        frame.removeView(shown);
        pass(manager);
        pass(manager);
        assertNull(manager.activeView);
        assertEquals(0.3f, partly.lastViewability, 0.01f);
        assertFalse(partly.playRequested);
        assertTrue(manager.pendingRemoval.contains(shown));

        // Asked for by the user, it plays however little shows; the hidden one goes at the cleanup.
        partly.autoPlayOnStart = true;
        manager.lastCleanupMs = System.currentTimeMillis() - 10001;
        pass(manager);
        pass(manager);
        assertTrue(partly.playRequested);
        assertFalse(manager.views.contains(shown));
    }

    static void pass(InlineVideoPlayerManager manager) throws InterruptedException {
        Thread.sleep(2);
        manager.visibilityRunnable.run();
        ShadowLooper.idleMainLooper();
    }
}
