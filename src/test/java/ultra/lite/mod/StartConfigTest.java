package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.INetworkStatsService;
import app.core.Analytics;
import app.core.AppContext;
import app.core.DataUsageTest;
import app.core.Preferences;
import app.core.VideoRuntimeFlags;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The config load and the post-init: a flag stored before the start reaches its runtime holder
 * (372 as stored; 1317, absent, is inverted to on). The launcher's new session, whose user id
 * nothing sets, logs the last run's user out: current_user_id becomes 0, the switch is logged, the
 * data usage of the logout is recorded and no user's session handler is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartConfigTest.Start.class)
public class StartConfigTest {
    /** The manifest's Application with a flag and the last run's user stored before the start. */
    public static class Start extends LeanClientApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("feature_flags", MODE_PRIVATE).edit().putString("372", "30").commit();
            getSharedPreferences(getPackageName() + "_settings", MODE_PRIVATE).edit().putLong("current_user_id", 5).commit();
            super.onCreate();
        }
    }

    @Test
    public void storedFlagsReachTheHoldersAndTheSessionLogsOut() {
        assertEquals(30, VideoRuntimeFlags.config372);
        assertTrue(VideoRuntimeFlags.config1317);
        assertEquals(5, Preferences.getLong("current_user_id", 0));

        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, new DataUsageTest.StatsService());
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        assertEquals(0, Preferences.getLong("current_user_id", -1));
        assertTrue(String.valueOf(Analytics.offlineLogCache.readLogs().logs).contains("ema_switch_user {action=logout}"));
        assertNotNull(Preferences.getString("app_data_usage_per_user", null));
        assertNull(AppContext.INSTANCE.sessionHandler);
    }
}
