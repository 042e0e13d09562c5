package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.AppContext;
import app.core.ScreenMessageTest;
import app.core.SnapRecyclerView;

import com.facebook.lntho.TextContent;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.Arrays;
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ultra.lite.mod.components.ComponentsRendererView;
import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * A screen the gateway sends is shown by the launcher's components renderer with each
 * component at the place and size the message gave it, in its container, above the navigation
 * bar; its list scrolls, a tap on a text with an action sends that action's command to the gateway,
 * and the start screen is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GatewayStart.class)
public class ScreenShowTest {
    @Test
    public void screenIsShownAtItsPlacesScrollsAndTapsGoBack() throws Exception {
        FBLiteMainActivity activity = Robolectric.buildActivity(FBLiteMainActivity.class).setup().get();
        GatewayStart.gateway.awaitReceived(4, 10000);
        View startScreen = activity.findViewById(R.id.image_overlay_over_content);
        assertEquals(View.VISIBLE, startScreen.getVisibility());

        byte[][] items = new byte[12][];
        for (int i = 0; i < items.length; i++) {
            items[i] = ScreenMessageTest.component(2, "Item " + i, 0, 0, 0, i * 50, 300, 50);
        }
        GatewayStart.gateway.reply(GatewaySessionTest.screenFrame(5, ScreenMessageTest.screen(320, 366,
                ScreenMessageTest.component(2, "Hello", ScreenMessageTest.ACTION, 0, 120, 320, 190, 30),
                ScreenMessageTest.container(10, 50, 200, 30, ScreenMessageTest.component(2, "World", 0, 0, 0, 0, 200, 30)),
                ScreenMessageTest.container(10, 90, 300, 200, items),
                ScreenMessageTest.image(42, 10, 300, 100, 100))));
        WindowManager windowManager = AppContext.INSTANCE.activeSession.windowManager;
        for (int i = 0; i < 100 && windowManager.findScreen(5, true) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, startScreen.getVisibility());

        ComponentsRendererView renderer = ((AndroidWindowManager) windowManager).rendererView;
        assertEquals(4, renderer.getChildCount());
        View hello = renderer.getChildAt(0);
        assertEquals("[Hello]", ((TextContent) hello.getBackground()).getTextItems().toString());
        assertEquals(new Rect(120, 320, 310, 350), bounds(hello));
        ViewGroup box = (ViewGroup) renderer.getChildAt(1);
        assertEquals(new Rect(10, 50, 210, 80), bounds(box));
        assertEquals("[World]", ((TextContent) box.getChildAt(0).getBackground()).getTextItems().toString());
        assertEquals(new Rect(0, 0, 200, 30), bounds(box.getChildAt(0)));
        SnapRecyclerView list = (SnapRecyclerView) renderer.getChildAt(2);
        assertEquals(new Rect(10, 90, 310, 290), bounds(list));
        assertEquals(new Rect(10, 300, 110, 400), bounds((ImageView) renderer.getChildAt(3)));

        // The list holds more than it shows, each row its component's view, and scrolls.
        assertEquals(4, list.getChildCount());
        View row = ((ViewGroup) list.getChildAt(1)).getChildAt(0);
        assertEquals("[Item 1]", ((TextContent) row.getBackground()).getTextItems().toString());
        list.scrollBy(0, 120);
        assertEquals(2, list.getAbsoluteLayoutManager().getPosition(list.getChildAt(0)));

        // A finger on the text with an action, near the window's foot above the navigation bar,
        // sends the command the screen's items hold for it: its bytes follow what was sent before.
        int before = GatewayStart.gateway.received().length;
        int[] at = new int[2];
        hello.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        ShadowLooper.idleMainLooper();
        String command = null;
        for (int i = 0; i < 100 && (command == null || !command.contains("010203")); i++) {
            Thread.sleep(50);
            byte[] all = GatewayStart.gateway.received();
            command = HexFormat.of().formatHex(Arrays.copyOfRange(all, before, all.length));
        }
        assertTrue(command, command.contains("010203"));
    }

    private static Rect bounds(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
