package ultra.lite.mod.storagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The system's "manage space" button starts the manifest's manageSpaceActivity, which lists
 * the photo, video and other caches with their sizes and deletes the ticked ones; an unticked
 * cache is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageStorageTest {
    private static void write(File file, int length) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[length]);
        }
    }

    @Test
    public void manageSpaceListsCachesAndClearsTickedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cache = app.getCacheDir();
        File photos = new File(cache, "image_cache");
        File videos = new File(cache, "video");
        File other = new File(cache, "other_stuff.bin");
        write(new File(photos, "a.jpg"), 2 * 1048576);
        write(new File(videos, "b.mp4"), 1048576);
        write(other, 524288);

        // As the system's app settings start it: the application's manageSpaceActivity.
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        assertEquals(ManageStorageActivity.class.getName(), info.manageSpaceActivityName);
        Intent intent = new Intent(Intent.ACTION_DEFAULT).setClassName(app.getPackageName(), info.manageSpaceActivityName);
        ActivityController<ManageStorageActivity> controller = Robolectric.buildActivity(ManageStorageActivity.class, intent).setup();
        ManageStorageActivity activity = controller.get();

        assertEquals("Photo cache", activity.photoCacheCheckbox.labelView.getText().toString());
        assertEquals("2MB", activity.photoCacheCheckbox.sizeView.getText().toString());
        assertEquals("1MB", activity.videoCacheCheckbox.sizeView.getText().toString());
        assertEquals("0.5MB", activity.otherCacheCheckbox.sizeView.getText().toString());
        assertEquals("3.5MB", activity.cleanAllCheckbox.sizeView.getText().toString());
        assertTrue(activity.photoCacheCheckbox.checked && activity.videoCacheCheckbox.checked && activity.otherCacheCheckbox.checked);

        // Untick the video row: "Clear All" is no longer ticked.
        activity.videoCacheCheckbox.performClick();
        assertFalse(activity.videoCacheCheckbox.checked);
        assertFalse(activity.cleanAllCheckbox.checked);

        activity.cleanButton.performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("ManageStorageClean".equals(thread.getName())) {
                thread.join(10000);
            }
        }
        assertFalse(photos.exists());
        assertFalse(other.exists());
        assertTrue(new File(videos, "b.mp4").exists());
        // Once cleared, the screen is made again and shows what is left.
        shadowOf(Looper.getMainLooper()).idle();
        ManageStorageActivity again = controller.get();
        assertEquals("0MB", again.photoCacheCheckbox.sizeView.getText().toString());
        assertEquals("1MB", again.videoCacheCheckbox.sizeView.getText().toString());
    }
}
