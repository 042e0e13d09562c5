package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.zip.Inflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J3: from the start, the launcher's session connects to the gateway (the stand-in), sends the
 * login message first, and connects again and logs in again when the gateway drops it.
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

        GatewayStart.gateway.dropClient();
        assertEquals(2, GatewayStart.gateway.awaitConnections(2, 10000));
        byte[] all = GatewayStart.gateway.awaitReceived(length + 4, 10000);
        assertEquals(1, loginCode(Arrays.copyOfRange(all, length, all.length)));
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
