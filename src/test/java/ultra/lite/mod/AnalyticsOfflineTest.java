package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.Analytics;
import app.core.AppContext;
import app.core.Event;
import app.core.Logger5;
import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Inflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the start, the connection's analytics event is kept in the
 * offline log and the login's perf markers in the session's perf logger; a perf event (Logger5,
 * message 114) goes out over the gateway's send queue to the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GatewayStart.class)
public class AnalyticsOfflineTest {
    @Test
    public void startEventsAreKeptAndPerfEventIsSent() throws Exception {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        byte[] login = GatewayStart.gateway.awaitReceived(4, 10000);
        GatewayStart.gateway.reply(GatewaySessionTest.screenFrame(5));
        WindowManager windowManager = AppContext.INSTANCE.activeSession.windowManager;
        MScreen screen = null;
        for (int i = 0; i < 100 && screen == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            screen = windowManager.findScreen(5, true);
        }
        assertNotNull(screen);

        // The start's connection event waits in the offline log.
        List logs = Analytics.offlineLogCache.readLogs().logs;
        assertTrue(String.valueOf(logs), logs.contains("0 fblite_early_connection_result {result=SUCCEEDED}"));
        // The login's perf markers are kept by the session's perf logger.
        List<String> markers = new ArrayList<>();
        for (Event event : AppContext.INSTANCE.activeSession.recorder.events) {
            markers.add(event.name);
        }
        assertTrue(markers.toString(), markers.containsAll(Arrays.asList("login_message_build_start", "login_message_build_end")));

        // A perf event goes to the gateway after what was sent so far.
        int sent = GatewayStart.gateway.awaitReceived(login.length, 10000).length;
        Logger5.logPerformanceEvent();
        byte[] all = GatewayStart.gateway.awaitReceived(sent + 4, 10000);
        List<Integer> codes = codes(all);
        assertEquals(1, (int) codes.get(0));
        assertEquals(114, (int) codes.get(codes.size() - 1));
    }

    /** The code of every frame the client sent: compressed frames share one inflater. */
    static List<Integer> codes(byte[] bytes) throws Exception {
        List<Integer> codes = new ArrayList<>();
        Inflater inflater = new Inflater();
        int at = 0;
        while (at + 2 <= bytes.length) {
            int head = ((bytes[at] & 0xff) << 8) | (bytes[at + 1] & 0xff);
            boolean deflated = (head & 0x8000) != 0;
            int length = deflated ? ((bytes[at + 2] & 0xff) << 8) | (bytes[at + 3] & 0xff) : head;
            at += deflated ? 4 : 2;
            byte[] body = Arrays.copyOfRange(bytes, at, at + length);
            at += length;
            if (deflated) {
                byte[] input = Arrays.copyOf(body, length + 4);
                input[length + 2] = (byte) 0xff;
                input[length + 3] = (byte) 0xff;
                inflater.setInput(input);
                byte[] out = new byte[65536];
                int n = inflater.inflate(out);
                body = Arrays.copyOf(out, n);
            }
            codes.add(body[0] & 0x7f);
        }
        return codes;
    }
}
