package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.core.AppContext;
import app.core.ComponentNode;
import app.core.Event2;
import app.core.Preferences;
import app.core.ScreenMessageTest;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import ultra.lite.mod.ui.AndroidWindowManager;
import ultra.lite.mod.widget.SoftwareRendererView;

/**
 * With renderer_type 1 the launcher's window manager draws a shown screen into the window's
 * pixel buffer and hands that frame to the software renderer, which puts it on its surface, and a
 * pointer on a node fires its action. No component of the first commit draws pixels there, so the
 * test checks which nodes are painted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoftwareRendererTest.BitmapSurfaceView.class)
public class SoftwareRendererTest {
    /** A surface whose canvas draws into a bitmap and counts the frames put on it. */
    @Implements(SurfaceView.class)
    public static class BitmapSurfaceView extends ShadowSurfaceView {
        static Bitmap surface;
        static int posted;

        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(surface);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                posted++;
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    @Test
    public void shownScreenIsPaintedIntoTheSoftwareRenderer() {
        Preferences.putInt("renderer_type", 1);
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The start's events are handled, and their repaints done, before the frames are counted.
        shadowOf(AppContext.INSTANCE.activeSession.eventDispatcher.eventQueue.thread.getLooper()).idle();
        AndroidWindowManager windowManager = (AndroidWindowManager) AppContext.INSTANCE.activeSession.windowManager;
        SoftwareRendererView renderer = (SoftwareRendererView) ((ViewGroup) windowManager.rootView).getChildAt(1);
        assertSame(renderer, windowManager.renderer);

        // The surface comes up at the view's laid-out size; the window buffer is allocated for it.
        int width = renderer.getWidth();
        int height = renderer.getHeight();
        assertTrue(width > 0 && height > 0);
        BitmapSurfaceView shadow = (BitmapSurfaceView) shadowOf((SurfaceView) renderer);
        BitmapSurfaceView.surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        BitmapSurfaceView.posted = 0;
        for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shadow.getFakeSurfaceHolder());
        }
        assertEquals(width * height, windowManager.screenshotSource.values.length);
        assertSame(windowManager.screenshotSource, windowManager.paintCanvas.pixels);

        // Showing a screen draws a frame onto the surface: the screen paints the children that
        // its place and size hold, at the places the message gave them.
        Event2 message = ScreenMessageTest.screen(width, height / 2,
                ScreenMessageTest.component(2, "shown", ScreenMessageTest.ACTION, 0, 10, 20, 30, 40),
                ScreenMessageTest.component(2, "below", 0, 0, 10, height / 2 + 10, 30, 40),
                ScreenMessageTest.container(10, 60, 100, 50,
                        ScreenMessageTest.component(2, "inside", ScreenMessageTest.ACTION, 0, 20, 10, 30, 20)));
        MScreen screen = ScreenMessageTest.decode(windowManager, message);
        assertEquals(1, BitmapSurfaceView.posted);
        assertFalse(windowManager.refreshRequested);
        assertTrue(((ComponentNode) screen.getChildren().get(0)).isDrawn());
        assertFalse(((ComponentNode) screen.getChildren().get(1)).isDrawn());

        // A pointer released on a node with an action sends the command of the screen's items.
        List<Event2> sent = new ArrayList<>();
        windowManager.session = sent::add;
        windowManager.handlePointerReleased(5, 5, false);
        assertTrue(sent.isEmpty());
        windowManager.handlePointerReleased(15, 25, false);
        assertEquals(300, sent.get(0).getPayloadLength());
        // A node inside a container is found at its place in the container.
        windowManager.handlePointerReleased(40, 75, false);
        assertEquals(300, sent.get(1).getPayloadLength());

        // An update redraws the frame.
        WindowManager.updateNode(windowManager, screen, SystemClock.uptimeMillis());
        assertEquals(2, BitmapSurfaceView.posted);
    }
}
