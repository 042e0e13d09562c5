package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import app.core.AppContext;
import app.core.Event2;
import app.core.ScreenMessageTest;
import app.core.SoftErrorReporter;
import app.core.TextAreaDrawable;
import app.core.TextLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * A screen's text node is mounted by the components renderer as a view drawing a
 * TextAreaDrawable, its text in lines that fit the node. Before any font is held its drawing
 * reports error 94 and draws nothing; once the gateway sent font 1 (message 15) the window shows
 * the screen again and its text is drawn in that font's glyphs. Robolectric's default (legacy)
 * graphics measure a char as 1 pixel and record what a canvas draws in its bitmap's description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GatewayStart.class)
public class FontTextTest {
    @Test
    public void screenTextIsDrawnInTheFontTheGatewaySent() throws Exception {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        GatewayStart.gateway.awaitReceived(4, 10000);
        // One text node 12 pixels wide: 8 for text, so "Hello world" breaks at its space.
        Event2 message = ScreenMessageTest.screen(200, 200, ScreenMessageTest.component(2, "Hello world\nagain", 0, 0, 10, 20, 12, 100));
        GatewayStart.gateway.reply(GatewaySessionTest.screenFrame(5, message));
        AndroidWindowManager windowManager = (AndroidWindowManager) AppContext.INSTANCE.activeSession.windowManager;

        View unset = awaitText(windowManager.rendererView, null);
        assertEquals(10, unset.getLeft());
        assertEquals(20, unset.getTop());
        long reports = SoftErrorReporter.reportCount.get();
        String blank = draw(unset);
        assertEquals(reports + 1, SoftErrorReporter.reportCount.get());
        assertFalse(blank.contains(" at ("));

        GatewayStart.gateway.reply(RemoteFontTest.fontFrame(1, false, 16));
        View text = awaitText(windowManager.rendererView, unset);
        TextLayout layout = ((TextAreaDrawable) text.getBackground()).textModel;
        assertEquals(3, layout.lineCount);
        int[] offsets = {0, 6, 12};
        for (int line = 0; line < 3; line++) {
            assertEquals(offsets[line], layout.lineOffsets.get(line));
            assertEquals(5, layout.lineLengths.get(line));
            assertEquals(5, layout.lineWidths.get(line));
        }
        String drawn = draw(text);
        assertEquals(15, drawn.split(" at \\(", -1).length - 1);
        assertTrue(drawn.contains(" at (2,0) "));
    }

    /**
     * Waits until the shown screen's text view is mounted, another than before: the main looper
     * runs the renderer's re-render.
     */
    private static View awaitText(ViewGroup renderer, View before) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < renderer.getChildCount(); c++) {
                View child = renderer.getChildAt(c);
                if (child != before && child.getBackground() instanceof TextAreaDrawable) {
                    return child;
                }
            }
        }
        throw new AssertionError("no text view mounted");
    }

    /** What the view draws into a bitmap of its size. */
    private static String draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String description = shadowOf(bitmap).getDescription();
        assertNotNull(description);
        return description;
    }
}
