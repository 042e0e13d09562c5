package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * A screen message read by the screen readers into the component tree, kept by the window
 * manager, changed by an update message, and a tap on a component going out as a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMessageTest {
    /** The protocol version the readers gate fields on; ScreenImageCache sets it when it loads. */
    static final int VERSION = 1877;
    public static final short ACTION = 7;

    /**
     * A screen message of the given size holding the given components (each a type byte and its
     * fields); its items map ACTION to command 300 with the bytes 1 2 3.
     */
    public static Event2 screen(int width, int height, byte[]... components) {
        Event2 m = new Event2(11, 4096);
        m.putBytes(node(null, 0, 0, 0, 0, width, height));
        m.putBytes(new byte[5]);
        m.putShort((short) components.length);
        for (byte[] component : components) {
            m.putBytes(component);
        }
        m.putByte((byte) 0);
        m.putShort((short) 0);
        m.putByte((byte) 0);
        m.putByte((byte) 0);
        m.putShort((short) 1);
        m.putShort(ACTION);
        VarInt32Codec.writeVarint32(300, m);
        m.putShort((short) 3);
        m.putBytes(new byte[] {1, 2, 3});
        m.putByte((byte) 0);
        m.putBytes(new byte[8 + 2 + 1 + 1]);
        m.flip();
        return m;
    }

    /** A screen of two components: the first carries text, the second nothing. */
    public static Event2 screenMessage() {
        return screen(0, 0, component(2, "Hello", 0, 0, 0, 0, 0, 0), component(2, null, 0, 0, 0, 0, 0, 0));
    }

    /** A component: its type byte, then its fields as node() writes them. */
    public static byte[] component(int type, String title, int action, long stamp, int x, int y, int width, int height) {
        byte[] fields = node(title, action, stamp, x, y, width, height);
        byte[] out = new byte[1 + fields.length];
        out[0] = (byte) type;
        System.arraycopy(fields, 0, out, 1, fields.length);
        return out;
    }

    /** An image component (type 5) naming its image by stamp; its own presence bits are clear. */
    public static byte[] image(long stamp, int x, int y, int width, int height) {
        byte[] component = component(5, null, 0, stamp, x, y, width, height);
        return Arrays.copyOf(component, component.length + 2);
    }

    /** A container (type 1) at its place, holding the given components. */
    public static byte[] container(int x, int y, int width, int height, byte[]... components) {
        Event2 m = new Event2(0, 4096);
        m.putByte((byte) 1);
        m.putBytes(node(null, 0, 0, x, y, width, height));
        m.putBytes(new byte[5]);
        m.putShort((short) components.length);
        for (byte[] component : components) {
            m.putBytes(component);
        }
        m.flip();
        return m.toArray();
    }

    /** The readers' signed varint of a value that is not negative. */
    public static void putVarInt(ByteBufferWriter m, int value) {
        if (value < 64) {
            m.putByte((byte) value);
            return;
        }
        m.putByte((byte) (0x80 | (value & 0x3F)));
        for (value >>= 6; value >= 128; value >>= 7) {
            m.putByte((byte) (0x80 | (value & 0x7F)));
        }
        m.putByte((byte) value);
    }

    /**
     * A node's fields at VERSION: its title, tap action (offsetX) and image stamp where given, then
     * its place and size (the reset slots 88 to 91: height, width, y, x).
     */
    public static byte[] node(String title, int action, long stamp, int x, int y, int width, int height) {
        Event2 m = new Event2(0, 64);
        byte[] presence = new byte[13];
        for (int bit : new int[] {title != null ? 2 : -1, action != 0 ? 46 : -1, stamp != 0 ? 66 : -1, 88, 89, 90, 91}) {
            if (bit >= 0) {
                presence[bit / 8] |= (byte) (1 << (bit % 8));
            }
        }
        m.putBytes(presence);
        if (title != null) {
            m.putNullableString(title);
        }
        if (action != 0) {
            putVarInt(m, action);
        }
        if (stamp != 0) {
            m.putLong(stamp);
        }
        for (int value : new int[] {height, width, y, x}) {
            putVarInt(m, value);
        }
        m.flip();
        return m.toArray();
    }

    public static MScreen decode(AndroidWindowManager windowManager, Event2 message) {
        Defaults.noIndex = VERSION;
        MScreen screen = new MScreen(windowManager, 5);
        ScreenUpdater.INSTANCE.source.stateStore.readFields(message, screen);
        windowManager.setScreen(0, screen);
        return screen;
    }

    @Test
    public void screenIsDecodedUpdatedAndTapSendsItsCommand() {
        AndroidWindowManager windowManager = new AndroidWindowManager();
        List<Event2> sent = new ArrayList<>();
        windowManager.session = sent::add;

        Event2 message = screenMessage();
        MScreen screen = decode(windowManager, message);
        assertEquals(0, message.remaining());
        assertEquals(2, screen.getChildren().size());
        ComponentNode text = (ComponentNode) screen.getChildren().get(0);
        assertEquals("Hello", text.title);
        assertEquals(screen, windowManager.findScreen(5, true));

        Event2 update = new Event2(42, 64);
        update.putByte((byte) 5);
        update.putShort((short) 0);
        update.putShort((short) 1);
        update.putShort((short) 0);
        update.putByte((byte) 6);
        update.putBytes(node("World", 0, 0, 0, 0, 0, 0));
        update.flip();
        ScreenUpdater.INSTANCE.applyUpdate(windowManager.errorReporter, update, windowManager, screen, 0, false);
        assertEquals("World", ((ComponentNode) screen.getChildren().get(0)).title);
        assertEquals(2, screen.getChildren().size());

        ComponentNode tapped = (ComponentNode) screen.getChildren().get(1);
        assertTrue(screen.fireEvent(ACTION, tapped));
        assertEquals(1, sent.size());
        assertEquals(300, sent.get(0).getPayloadLength());
        sent.get(0).flip();
        assertArrayEquals(new byte[] {1, 2, 3}, sent.get(0).toArray());
    }
}
