package ultra.lite.mod.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ultra.lite.mod.browser.ChromeCustomTabsReceiver;

/** A custom-tabs action's PendingIntent reaches ChromeCustomTabsReceiver, which opens the url. */
@RunWith(RobolectricTestRunner.class)
public class BrowserHooksTest {
    @Test
    public void customTabsActionOpensTheUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChromeCustomTabsReceiver.createPendingIntent(app, Uri.parse("http://127.0.0.2/a"), 3).send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.2/a", opened.getDataString());

        // An empty url stops the receiver before it acts.
        app.sendBroadcast(new Intent(app, ChromeCustomTabsReceiver.class).putExtra("req", 3).putExtra("url", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
