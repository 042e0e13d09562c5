package ultra.lite.mod;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command with the gateway stand-in: the start of StartExample, with the
 * Application pointing the client at the stand-in (GatewayStart); it then waits for the session to
 * log in and for what the stand-in was handed to be handled.
 */
@Config(application = GatewayStart.class)
public class GatewayStartExample extends StartExample {
    @Override
    @Test
    public void start() throws Exception {
        super.start();
        byte[] sent = GatewayStart.gateway.awaitReceived(4, 10000);
        System.out.println("the client sent " + sent.length + " bytes");
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
    }
}
