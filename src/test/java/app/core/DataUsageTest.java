package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Looper;
import android.os.Process;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The start schedules the data-usage job as a repeating alarm of its action; each alarm
 * reads the app's traffic from the platform's network stats and, with flag 1712, appends a
 * 24-byte record (mobile foreground, mobile background, date) to files/fblite.cell.rxtx.90: the
 * raw counters the first time, then what was used since the last sample; with flag 1713 the
 * usage is added up per user, to be reported (data_usage_per_client) when the user changes.
 * With the flags off nothing is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUsageTest {
    /** The app's mobile foreground bytes as the platform counts them. */
    private static long mobileForegroundRx = 1000;

    /** The platform's network stats service (Robolectric has none): the app's own counters. */
    public static final class StatsService extends INetworkStatsService.Default {
        @Override
        public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
            return new INetworkStatsSession.Default() {
                @Override
                public NetworkStats getSummaryForAllUid(NetworkTemplate template, long start, long end, boolean includeTags) {
                    int uid = Process.myUid();
                    NetworkStats stats = new NetworkStats(end, 2);
                    if (template.getMatchRule() == NetworkTemplate.MATCH_MOBILE) {
                        stats = stats.addEntry(new NetworkStats.Entry("rmnet0", uid, NetworkStats.SET_FOREGROUND, 0, 1, 0, 1, mobileForegroundRx, 10, 500, 5, 0));
                        stats = stats.addEntry(new NetworkStats.Entry("rmnet0", uid, NetworkStats.SET_DEFAULT, 0, 1, 0, 1, 300, 3, 100, 1, 0));
                    } else {
                        stats = stats.addEntry(new NetworkStats.Entry("wlan0", uid, NetworkStats.SET_FOREGROUND, 0, 0, 0, 1, 7000, 70, 0, 0, 0));
                    }
                    return stats;
                }
            };
        }
    }

    @Test
    public void startSchedulesDataUsageAndEachAlarmRecordsASample() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm dataUsage = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && "ultra.lite.mod.datausage.DATA_USAGE".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                dataUsage = alarm;
            }
        }
        assertNotNull(dataUsage);
        assertEquals(60000L, dataUsage.getIntervalMs());
        File samples = new File(app.getFilesDir(), "fblite.cell.rxtx.90");
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, new StatsService());

        // Flag 1712 off: the alarm records nothing.
        dataUsage.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!samples.exists());
        assertNull(Preferences.getString("app_last_sample_data_usage", null));

        app.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit().putString("1712", "1").putString("1713", "1").commit();
        long before = System.currentTimeMillis();
        dataUsage.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        mobileForegroundRx += 600;
        dataUsage.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        byte[] bytes = Files.readAllBytes(samples.toPath());
        assertEquals(48, bytes.length);
        ByteBuffer records = ByteBuffer.wrap(bytes);
        long[][] expected = {{1500, 400}, {600, 0}};
        for (long[] usage : expected) {
            assertEquals(usage[0], records.getLong());
            assertEquals(usage[1], records.getLong());
            long date = records.getLong();
            assertTrue(date >= before && date <= System.currentTimeMillis());
        }
        assertNotNull(Preferences.getString("app_last_sample_data_usage", null));
        DataUsageSample perUser = DataUsageSample.fromBytes(android.util.Base64.decode(Preferences.getString("app_data_usage_per_user", null), 3));
        assertEquals(7000, perUser.wifiForeground);
        assertEquals(2100, perUser.mobileForeground);
        assertEquals(400, perUser.mobileBackground);
    }
}
