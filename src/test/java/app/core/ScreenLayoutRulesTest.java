package app.core;

import static app.core.ScreenMessageTest.component;
import static app.core.ScreenMessageTest.decode;
import static app.core.ScreenMessageTest.screen;
import static org.junit.Assert.assertEquals;

import com.moblica.common.xmob.ui.MScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The layout rules the screens rest on: a node's place and size come from its message, and an
 * update moves the nodes after what it adds or removes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutRulesTest {
    /** A change to the screen's children: one change of this type at this index, and its bytes. */
    private static Event2 change(int index, int type, byte[] bytes) {
        Event2 update = new Event2(42, 128);
        update.putByte((byte) 5);
        update.putShort((short) 0);
        update.putShort((short) 1);
        update.putShort((short) index);
        update.putByte((byte) type);
        update.putBytes(bytes);
        update.flip();
        return update;
    }

    @Test
    public void nodesArePlacedFromTheMessageAndAnUpdateMovesTheNodesAfterItsChange() {
        AndroidWindowManager windowManager = new AndroidWindowManager();
        MScreen screen = decode(windowManager, screen(100, 50,
                component(2, "a", 0, 0, 0, 0, 100, 30), component(2, "b", 0, 0, 5, 30, 90, 40)));
        ComponentNode b = (ComponentNode) screen.getChildren().get(1);
        assertEquals(5, b.getX());
        assertEquals(30, b.getY());
        assertEquals(90, b.getWidth());
        assertEquals(40, b.getHeight());
        assertEquals(50, screen.getHeight());
        assertEquals(20, screen.getContentHeight());

        // A node 15 high added before b moves b down by as much; taking it away moves b back.
        ScreenUpdater.INSTANCE.applyUpdate(windowManager.errorReporter,
                change(1, 2, component(2, "c", 0, 0, 0, 0, 100, 15)), windowManager, screen, 0, false);
        assertEquals(3, screen.getChildren().size());
        assertEquals(30, ((ComponentNode) screen.getChildren().get(1)).getY());
        assertEquals(45, b.getY());
        ScreenUpdater.INSTANCE.applyUpdate(windowManager.errorReporter, change(1, 1, new byte[0]), windowManager, screen, 0, false);
        assertEquals(30, b.getY());
    }
}
