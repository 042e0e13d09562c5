package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.Analytics;
import app.core.BackgroundState;
import app.core.Constants;
import app.core.Preferences;
import core.AppStateLogger;
import core.ConnectionLane;
import core.FirstRunLock;
import core.ReporterExceptionHandler;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application runs ClientApplication's main-process start in full. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void manifestApplicationStartsTheClient() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LeanClientApplication);
        assertNotNull(ClientApplication.getInstance());
        assertTrue(Analytics.initialized);
        assertEquals(ConnectionLane.PRIMARY, Analytics.sessionManager.sessionLane);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), Preferences.packageName);
        assertSame(Constants.FOREGROUND, BackgroundState.startState);
        // A fresh install is a first run, and that is stored.
        assertTrue(FirstRunLock.initialized);
        assertTrue(FirstRunLock.isFirstRun);
        assertEquals(1, Preferences.getInt("first_app_run_state", 0));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ReporterExceptionHandler);
        File state = AppStateLogger.instance.stateFile;
        assertTrue(new String(Files.readAllBytes(state.toPath())).contains("session_id=" + AppStateLogger.instance.sessionId));
    }
}
