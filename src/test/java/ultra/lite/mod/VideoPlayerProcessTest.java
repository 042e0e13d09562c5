/*
 * Checks that a process whose name ends in ":videoplayer" takes the video-player start. After
 * onCreate the player process is initialised and has a hooks initializer, the start state is
 * SECONDARY, and no foreground tracker exists.
 */
package ultra.lite.mod;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.core.BackgroundState;
import app.core.Constants;
import app.core.ForegroundTracker;
import app.core.ProcessNameCache;
import core.VideoPlayerHooks;
import core.VideoPlayerProcess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ":videoplayer" process sets up the player and none of the main process's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerProcessTest {
    @Test
    public void suffixSelectsTheVideoPlayerPath() {
        Application app = RuntimeEnvironment.getApplication();
        // Both the name and the loaded flag are set, so onCreate sees this process name as already
        // resolved.
        ProcessNameCache.processName = app.getPackageName() + ":videoplayer";
        ProcessNameCache.processNameLoaded = true;
        new ClientApplication(app).onCreate();
        assertTrue(VideoPlayerProcess.initialized);
        assertNotNull(VideoPlayerHooks.INSTANCE.initializer);
        assertSame(Constants.SECONDARY, BackgroundState.startState);
        // A null tracker shows that the main process's start did not run here.
        assertNull(ForegroundTracker.instance);
    }
}
