/*
 * Checks the start of ClientApplication when the stored first-run state is already 1. The test
 * writes that state straight into the private settings file and runs onCreate, then expects the
 * first-run flag off and the state moved on to 2.
 */
package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import app.core.Preferences;
import core.FirstRunLock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A start after the first run (stored state 1) is not a first run, and stores 2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecondRunTest {
    @Test
    public void stateOneBecomesTwo() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() stores the value synchronously, so it is in place before onCreate runs on the
        // next line.
        app.getSharedPreferences(app.getPackageName() + "_settings", Context.MODE_PRIVATE).edit()
                .putInt("first_app_run_state", 1).commit();
        new ClientApplication(app).onCreate();
        assertFalse(FirstRunLock.isFirstRun);
        assertEquals(2, Preferences.getInt("first_app_run_state", 0));
    }
}
