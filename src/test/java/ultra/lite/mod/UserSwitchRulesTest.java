package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.INetworkStatsService;
import app.core.ActiveSession;
import app.core.Analytics;
import app.core.AppContext;
import app.core.CacheEventBus;
import app.core.DataUsageTest;
import app.core.LogoutEvent;
import app.core.Preferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The post-init's branches, run again on the start's own initializer: a session user id above 0
 * is a login (current_user_id, the user's session handler for the referrer, the switch logged),
 * whose data usage is recorded only when the user changed; 0 after a login is a logout, which
 * reports the leaving user's data usage (flag 1713) and alone posts a LogoutEvent. Nothing in the
 * code sets a session's user id, so the test gives it, as a login would.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSwitchRulesTest {
    @Test
    public void loginSameUserAndLogout() {
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, new DataUsageTest.StatsService());
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                .putString("1713", "1").commit();
        ActiveSession session = AppContext.INSTANCE.activeSession;
        long logouts = logouts();

        session.userId = 7;
        AppContext.INSTANCE.startupInitializer.onPostInit();
        assertEquals(logouts, logouts());
        assertEquals(7, Preferences.getLong("current_user_id", 0));
        assertNotNull(AppContext.INSTANCE.sessionHandler);
        assertNotNull(Preferences.getString("app_last_sample_data_usage", null));

        // The same user again: no data usage is recorded.
        Preferences.putString("app_last_sample_data_usage", null);
        AppContext.INSTANCE.startupInitializer.onPostInit();
        assertNull(Preferences.getString("app_last_sample_data_usage", null));

        session.userId = 0;
        AppContext.INSTANCE.startupInitializer.onPostInit();
        assertEquals(0, Preferences.getLong("current_user_id", -1));
        assertEquals(logouts + 1, logouts());
        String logs = String.valueOf(Analytics.offlineLogCache.readLogs().logs);
        assertTrue(logs, logs.contains("ema_switch_user {action=login}"));
        assertTrue(logs, logs.matches(".*2 data_usage_per_client \\{[^}]*user_id=7,.*"));
    }

    private static long logouts() {
        return CacheEventBus.bus.events.stream().filter(event -> event instanceof LogoutEvent).count();
    }
}
