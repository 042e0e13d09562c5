package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.AppContext;
import app.core.ComponentNode;
import app.core.Event2;
import app.core.ScreenMessageTest;
import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Inflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the start, the launcher's session connects to the gateway (the stand-in) and sends the
 * login message first; a screen cut short is reported, the next screen the gateway sends is shown
 * and a tap on it goes back; when the gateway drops it, it connects again and logs in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GatewayStart.class)
public class GatewaySessionTest {
    @Test
    public void connectsLogsInAndReconnects() throws Exception {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        byte[] first = GatewayStart.gateway.awaitReceived(4, 10000);
        assertEquals(1, loginCode(first));
        int length = first.length;

        // A screen cut short inside a component is reported (code 34, its id and revision) and the
        // session goes on: the next screen message from the gateway is decoded and shown, and a
        // tap on it goes back.
        byte[] truncated = Arrays.copyOf(screenFrame(6), 2 + 19 + 30);
        truncated[1] = (byte) (truncated.length - 2);
        GatewayStart.gateway.reply(truncated);
        GatewayStart.gateway.reply(screenFrame(5));
        WindowManager windowManager = AppContext.INSTANCE.activeSession.windowManager;
        MScreen screen = null;
        for (int i = 0; i < 100 && screen == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            screen = windowManager.findScreen(5, true);
        }
        assertEquals("Hello", ((ComponentNode) screen.getChildren().get(0)).title);
        assertTrue(ShadowLog.getLogsForTag("SoftErrorReporter").stream()
                .anyMatch(log -> log.msg.equals("34: 6,0") && "underflow".equals(log.throwable.getMessage())));
        assertTrue(screen.fireEvent(ScreenMessageTest.ACTION, (ComponentNode) screen.getChildren().get(1)));
        byte[] withTap = GatewayStart.gateway.awaitReceived(length + 4, 10000);
        assertTrue(withTap.length > length);
        length = withTap.length;

        GatewayStart.gateway.dropClient();
        assertEquals(2, GatewayStart.gateway.awaitConnections(2, 10000));
        byte[] all = GatewayStart.gateway.awaitReceived(length + 4, 10000);
        assertEquals(1, loginCode(Arrays.copyOfRange(all, length, all.length)));
    }

    /**
     * A frame (2-byte length, code, type and stream) of message 11, a screen: its id, revision 0,
     * request 1, shown now, no flags, then the screen in the readers' format.
     */
    static byte[] screenFrame(int screenId) throws IOException {
        return screenFrame(screenId, ScreenMessageTest.screenMessage());
    }

    static byte[] screenFrame(int screenId, Event2 screen) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(11);
        out.writeInt(0);
        out.writeInt(screenId);
        out.writeByte(0);
        out.writeInt(1);
        out.writeBoolean(true);
        out.writeInt(0);
        out.write(screen.getArray(), 0, screen.getLimit());
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        new DataOutputStream(frame).writeShort(body.size());
        body.writeTo(frame);
        return frame.toByteArray();
    }

    /** The code of the first frame: a compressed frame (80 00, length) whose body starts with it. */
    static int loginCode(byte[] bytes) throws Exception {
        assertEquals((byte) 0x80, bytes[0]);
        assertEquals(0, bytes[1]);
        int length = ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
        assertTrue(bytes.length >= 4 + length);
        Inflater inflater = new Inflater();
        byte[] input = Arrays.copyOfRange(bytes, 4, 4 + length + 4);
        input[length] = 0;
        input[length + 1] = 0;
        input[length + 2] = (byte) 0xff;
        input[length + 3] = (byte) 0xff;
        inflater.setInput(input);
        byte[] body = new byte[2048];
        assertTrue(inflater.inflate(body) > 5);
        return body[0];
    }
}
