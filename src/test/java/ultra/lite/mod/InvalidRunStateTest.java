/*
 * Robolectric test with a plain Application, so the client start does not run by itself. It stores
 * an unknown first-run state in the package's _settings preferences and then runs
 * ClientApplication.onCreate by hand.
 */
package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A stored first-run state other than 0, 1 or 2 stops the start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvalidRunStateTest {
    @Test
    public void unknownStoredStateAborts() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_settings", Context.MODE_PRIVATE).edit()
                .putInt("first_app_run_state", 7).commit();
        try {
            // onCreate must throw an IllegalStateException whose message holds the stored 7; fail
            // runs only if onCreate returns.
            new ClientApplication(app).onCreate();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Invalid value read from FirstRunState 7", e.getMessage());
        }
    }
}
