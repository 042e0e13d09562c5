package ultra.lite.mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import app.core.UpdatesDatabaseHelper;
import app.core.UpdatesStore;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Two app updates kept in app_updates from an earlier run, each waiting for its download, are
 * followed again by the start. DOWNLOAD_COMPLETE for another download changes nothing; for the
 * update whose file is an APK (a zip) the file is copied to its patch file, verified and the row
 * removed; for the one whose file is no APK the check fails and the row is removed too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppUpdateTest.Start.class)
public class AppUpdateTest {
    static byte[] apk;
    static long goodId;
    static long badId;

    /** The manifest's Application with the two updates of an earlier run stored before the start. */
    public static class Start extends LeanClientApplication {
        @Override
        public void onCreate() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                    zip.write(new byte[] {3, 0, 8, 0});
                    zip.closeEntry();
                }
                apk = bytes.toByteArray();
                File dir = new File(getFilesDir(), "updates");
                dir.mkdirs();
                DownloadManager downloads = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                SQLiteDatabase db = new UpdatesDatabaseHelper(this).getWritableDatabase();
                goodId = store(db, downloads, dir, 1, "good", apk);
                badId = store(db, downloads, dir, 2, "bad", "no apk".getBytes("UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }

        /** A finished download of the given bytes and its stored update, waiting for DOWNLOAD_COMPLETE. */
        private long store(SQLiteDatabase db, DownloadManager downloads, File dir, long row, String name, byte[] data)
                throws Exception {
            File file = new File(dir, name + ".apk");
            Files.write(file.toPath(), data);
            long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.2:9/" + name + ".apk")));
            ((org.robolectric.shadows.ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(
                    shadowOf(downloads).getRequest(id))).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            JSONObject json = new JSONObject()
                    .put("package_name", getPackageName()).put("version_code", 2)
                    .put("download_uri", "http://127.0.0.2:9/" + name + ".apk").put("operation_id", name)
                    .put("status", 0).put("download_id", id)
                    .put("download_file", file.getPath()).put("patch_file", new File(dir, name + "-patch.apk").getPath());
            ContentValues values = new ContentValues();
            values.put("id", row);
            values.put("data", json.toString().getBytes("UTF-8"));
            db.insert("app_updates", null, values);
            return id;
        }
    }

    private static List<Long> rows() {
        List<Long> ids = new ArrayList<>();
        for (android.util.Pair<Long, byte[]> row : new UpdatesStore(RuntimeEnvironment.getApplication()).loadAll()) {
            ids.add(row.first);
        }
        return ids;
    }

    private static void complete(long downloadId) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        ShadowLooper.idleMainLooper();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void downloadCompleteVerifiesTheUpdate() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "updates");
        complete(goodId + badId + 7);
        Thread.sleep(300);
        assertEquals(List.of(1L, 2L), rows());

        complete(goodId);
        complete(badId);
        long end = System.currentTimeMillis() + 10000;
        while (!rows().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(List.of(), rows());
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "good-patch.apk").toPath()));
        assertTrue(logged("appupdate_verify_download_successful {\"operation_id\":\"good\""));
        assertTrue(logged("appupdate_verify_download_start {\"operation_id\":\"bad\""));
        assertFalse(logged("appupdate_verify_download_successful {\"operation_id\":\"bad\""));
    }
}
