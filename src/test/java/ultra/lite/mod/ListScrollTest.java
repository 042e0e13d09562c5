package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.core.AppContext;
import app.core.Event2;
import app.core.RecyclerBinder;
import app.core.ScreenMessageTest;
import app.core.ScrollContainer;
import app.core.SnapRecyclerView;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ultra.lite.mod.components.ComponentsRendererView;
import ultra.lite.mod.components.scroll.AbsoluteLayoutManager;
import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * A screen whose container holds more children than fit is shown by the components renderer
 * as a SnapRecyclerView (AbsoluteLayoutManager, the controller's adapter), and scrolling it moves
 * its items; a redraw keeps the list and where it was scrolled to.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScrollTest {
    static final int ITEMS = 12;
    static final int ITEM_HEIGHT = 100;
    static final int WIDTH = 300;
    static final int HEIGHT = 400;

    /**
     * A screen of WIDTH by HEIGHT holding one container as large, whose ITEMS titled components
     * stand one every ITEM_HEIGHT, 10 less high, 10 in from each side.
     */
    static Event2 screenWithList() {
        byte[][] items = new byte[ITEMS][];
        for (int i = 0; i < ITEMS; i++) {
            items[i] = ScreenMessageTest.component(2, "Item " + i, 0, 0, 10, i * ITEM_HEIGHT, WIDTH - 20, ITEM_HEIGHT - 10);
        }
        return ScreenMessageTest.screen(WIDTH, HEIGHT, ScreenMessageTest.container(0, 0, WIDTH, HEIGHT, items));
    }

    @Test
    public void overflowingContainerIsMountedAsAScrollingList() {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AndroidWindowManager windowManager = (AndroidWindowManager) AppContext.INSTANCE.activeSession.windowManager;
        ComponentsRendererView renderer = windowManager.rendererView;
        assertNotNull(renderer);

        Event2 message = screenWithList();
        MScreen screen = ScreenMessageTest.decode(windowManager, message);
        assertEquals(0, message.remaining());
        ScrollContainer container = (ScrollContainer) screen.getChildren().get(0);
        assertEquals(ITEMS, container.getChildren().size());
        assertFalse(container.getForceRecyclerView());
        assertTrue(container.getContentHeight() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        SnapRecyclerView list = findList(renderer);
        assertNotNull(list);
        assertTrue(list.getLayoutManager() instanceof AbsoluteLayoutManager);
        assertTrue(list.getAdapter() instanceof RecyclerBinder);
        assertEquals(ITEMS, list.getAdapter().getItemCount());
        assertEquals(HEIGHT, list.getHeight());
        AbsoluteLayoutManager layout = list.getAbsoluteLayoutManager();
        assertEquals(0, layout.A1c());
        assertEquals(HEIGHT / ITEM_HEIGHT, list.getChildCount());
        // Each row is mounted at the place and size its item was sent with.
        View row = list.getChildAt(1);
        assertEquals(ITEM_HEIGHT, row.getTop());
        assertEquals(10, row.getLeft());
        assertEquals(WIDTH - 20, row.getWidth());
        assertEquals(ITEM_HEIGHT - 10, row.getHeight());

        list.scrollBy(0, 250);
        assertEquals(2, layout.A1c());
        assertEquals(2, layout.getPosition(list.getChildAt(0)));
        assertEquals(-50, list.getChildAt(0).getTop());
        assertEquals(-250, list.getScrollOffset());

        WindowManager.refreshDisplay(windowManager);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(list, findList(renderer));
        assertEquals(2, layout.A1c());
        assertEquals(-50, list.getChildAt(0).getTop());
    }

    static SnapRecyclerView findList(ViewGroup renderer) {
        for (int i = 0; i < renderer.getChildCount(); i++) {
            View child = renderer.getChildAt(i);
            if (child instanceof SnapRecyclerView) {
                return (SnapRecyclerView) child;
            }
        }
        return null;
    }
}
