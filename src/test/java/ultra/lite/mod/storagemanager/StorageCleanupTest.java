package ultra.lite.mod.storagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;
import ultra.lite.mod.FBLiteMainActivity;

/**
 * Background cleanup: the start schedules the storage cleanup as a repeating alarm; while a
 * session runs, the free space of the app's data volume is at or under flag 799 and flag 798 is
 * on, a run deletes the photo and video caches and keeps the other cache. With free space above
 * the limit it deletes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageCleanupTest {
    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        return file;
    }

    /** Starts the app and its launcher activity; the start's storage cleanup alarm. */
    static ShadowAlarmManager.ScheduledAlarm startCleanupAlarm(Application app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(FBLiteMainActivity.class, launch).setup();
        ShadowAlarmManager.ScheduledAlarm cleanup = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && "ultra.lite.mod.storageusage.STORAGE_USAGE".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                cleanup = alarm;
            }
        }
        assertNotNull(cleanup);
        assertEquals(60000L, cleanup.getIntervalMs());
        return cleanup;
    }

    @Test
    public void lowFreeSpaceClearsMediaCachesAndKeepsTheRest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm cleanup = startCleanupAlarm(app);

        File cache = app.getCacheDir();
        File photo = write(new File(cache, "images/a.jpg"));
        File video = write(new File(cache, "ExoPlayerCacheDir/b.exo"));
        File other = write(new File(cache, "fonts.bin"));
        app.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                .putString("798", "1").putString("799", "1000000").commit();

        // 2000 free blocks of 4096 bytes: 8192000 bytes, over the limit.
        ShadowStatFs.registerStats(app.getApplicationInfo().dataDir, 10000, 2000, 2000);
        cleanup.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.exists() && video.exists() && other.exists());

        // 100 free blocks: 409600 bytes, under the limit.
        ShadowStatFs.registerStats(app.getApplicationInfo().dataDir, 10000, 100, 100);
        cleanup.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.getParentFile().exists());
        assertFalse(video.getParentFile().exists());
        assertTrue(other.exists());
    }
}
