/*
 * Checks that ClientApplication starts only once per process: both a second construction and a
 * second onCreate throw IllegalStateException with a fixed message.
 */
package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start runs once per process: a second client and a second onCreate are refused. */
@RunWith(RobolectricTestRunner.class)
public class SingleStartTest {
    @Test
    public void secondClientAndSecondOnCreateAreRefused() {
        try {
            // fail() is reached only if construction does not throw.
            new ClientApplication(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("An app config is already set", e.getMessage());
        }
        try {
            // The instance getInstance returns is expected to refuse a repeated onCreate rather
            // than run the start again.
            ClientApplication.getInstance().onCreate();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("onCreate called twice for a single Application instance", e.getMessage());
        }
    }
}
