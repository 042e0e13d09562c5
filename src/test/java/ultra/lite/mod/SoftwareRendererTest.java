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
import app.core.PaintCanvas;
import app.core.Preferences;
import app.core.ScreenMessageTest;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.Arrays;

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
 * J5: with renderer_type 1 the launcher's window manager draws a shown screen into the window's
 * pixel buffer and hands that frame to the software renderer, which puts it on its surface.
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

    /** A node that fills its box with one colour. */
    static final class FilledNode extends ComponentNode {
        @Override
        public void paintChildren(PaintCanvas canvas, int x, int y) {
            super.paintChildren(canvas, x, y);
            int[] colour = new int[getWidth() * getHeight()];
            Arrays.fill(colour, 0xFF0000FF);
            canvas.copyRegion(x + getX(), y + getY(), colour, 0, getWidth(), getHeight(), false);
        }
    }

    @Test
    public void shownScreenIsPaintedIntoTheSoftwareRenderer() {
        Preferences.putInt("renderer_type", 1);
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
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

        // Showing a decoded screen draws a frame onto the surface.
        MScreen screen = ScreenMessageTest.decode(windowManager, ScreenMessageTest.screenMessage());
        assertEquals(1, BitmapSurfaceView.posted);
        assertFalse(windowManager.refreshRequested);

        // A node that draws, put on the screen laid out over the window, reaches the surface.
        screen.layoutChild(0, 0, width, height, null);
        FilledNode node = new FilledNode();
        node.layoutChild(10, 20, 30, 40, null);
        screen.addChild(node);
        WindowManager.updateNode(windowManager, screen, SystemClock.uptimeMillis());
        assertEquals(2, BitmapSurfaceView.posted);
        assertTrue(node.isDrawn());
        assertEquals(0xFF0000FF, windowManager.screenshotSource.values[25 * width + 15]);
        assertEquals(0, windowManager.screenshotSource.values[5 * width + 5]);
    }
}
