package ultra.lite.mod;

import android.app.Activity;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command with the gateway stand-in: the start of StartExample, with the
 * Application pointing the client at the stand-in (GatewayStart); it waits for the session to log
 * in and for what the stand-in was handed to be handled, then prints the view tree and writes the
 * screenshot.
 */
@Config(application = GatewayStart.class)
public class GatewayStartExample extends StartExample {
    @Override
    @Test
    public void start() throws Exception {
        Activity activity = launch();
        byte[] sent = GatewayStart.gateway.awaitReceived(4, 10000);
        System.out.println("the client sent " + sent.length + " bytes");
        // The session's thread handles what the stand-in sends; the views follow on the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        show(activity);
    }
}
