package ultra.lite.mod;

import static org.junit.Assert.assertEquals;

import app.core.ActiveSession;
import app.core.AppContext;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The gateway's failure path: a refused connect is reported to the session, which tries again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GatewayRefusedTest.RefusedStart.class)
public class GatewayRefusedTest {
    /** Nothing listens at the address: each failed connect is tried again after the back-off delay. */
    @Test
    public void refusedConnectIsTriedAgain() throws Exception {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        ActiveSession session = AppContext.INSTANCE.activeSession;
        long end = System.currentTimeMillis() + 15000;
        while (session.retryStrategy.attemptCount < 2 && System.currentTimeMillis() < end) {
            // The retry waits on the event thread's clock, which moves with the main looper's.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        assertEquals(2, session.retryStrategy.attemptCount);
        assertEquals(0, GatewayStart.gateway.connections());
    }

    public static class RefusedStart extends GatewayStart {
        @Override
        protected String address() {
            // A port that was just free: nothing listens there.
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.2"))) {
                return "127.0.0.2:" + socket.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

}
