package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The paths the screen readers take on input they do not expect: a component type the client does
 * not know, an unknown change type, a rejected tag and a message that ends early.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenReaderErrorsTest {

    @Test
    public void readersTakeTheirOwnPathsOnUnexpectedInput() {
        AndroidWindowManager windowManager = new AndroidWindowManager();
        List<String> reported = new ArrayList<>();
        windowManager.errorReporter = new ErrorReporter2() {
            @Override
            public void report(short id, String message, Throwable throwable) {
                reported.add(id + " " + message);
            }

            @Override
            public void report(short level, short id, String message) {
                reported.add(id + " " + message);
            }
        };
        MScreen screen = ScreenMessageTest.decode(windowManager, ScreenMessageTest.screenMessage());

        // A component type the client does not know is read as an unsupported screen part.
        Event2 insert = new Event2(42, 64);
        insert.putByte((byte) 5);
        insert.putShort((short) 0);
        insert.putShort((short) 1);
        insert.putShort((short) 2);
        insert.putByte((byte) 2);
        insert.putByte((byte) 99);
        insert.putBytes(new byte[13 + 5]);
        insert.putShort((short) 0);
        insert.putShort((short) 41);
        insert.flip();
        ScreenUpdater.INSTANCE.applyUpdate(windowManager.errorReporter, insert, windowManager, screen, 0, false);
        assertEquals(3, screen.getChildren().size());
        UnsupportedScreenPart part = (UnsupportedScreenPart) screen.getChildren().get(2);
        assertEquals(41, part.screenPartTemplateId);
        assertEquals(0, insert.remaining());

        // An unknown change type is reported, and the children before it are kept.
        Event2 unknown = new Event2(42, 16);
        unknown.putByte((byte) 5);
        unknown.putShort((short) 0);
        unknown.putShort((short) 1);
        unknown.putShort((short) 0);
        unknown.putByte((byte) 9);
        unknown.flip();
        ScreenUpdater.INSTANCE.applyUpdate(windowManager.errorReporter, unknown, windowManager, screen, 0, false);
        assertTrue(reported.toString(), reported.contains("308 Unknown change type received: 9"));

        // Tag 1 is rejected before anything is read.
        Event2 rejected = new Event2(42, 4);
        rejected.putByte((byte) 1);
        rejected.flip();
        try {
            ScreenUpdater.INSTANCE.source.stateStore.readDelta(rejected, screen);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("IAE:0", expected.getMessage());
        }

        // A message that ends inside a component underflows.
        Event2 whole = ScreenMessageTest.screenMessage();
        Event2 truncated = new Event2(11, 64);
        truncated.putBytesRange(whole.toArray(), 0, 30);
        truncated.flip();
        try {
            ScreenUpdater.INSTANCE.source.stateStore.readFields(truncated, new MScreen(windowManager, 6));
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("underflow", expected.getMessage());
        }
    }
}
