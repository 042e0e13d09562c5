package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import app.core.Constants;
import app.core.DownloadCompleteReceiver;
import app.core.UpdatesDatabaseHelper;
import app.core.UpdatesStore;
import com.facebook.appupdate.AppUpdateState;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * With the installed app signed, the verifier compares the downloaded APK's signatures
 * with the installed ones. Three updates kept from an earlier run are followed by the start: an APK
 * signed like the app is verified, one signed otherwise fails the check (logged with its signing
 * error), and a download that the DownloadManager reports failed ends without a check. The
 * listeners of each update's downloader get every new state; the stored rows go once an update ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppUpdateRulesTest.Start.class)
public class AppUpdateRulesTest {
    static final Signature APP_SIGNATURE = new Signature("0a0b0c0d");
    static final Map<String, Long> downloadIds = new ConcurrentHashMap<>();

    /** The manifest's Application, the app signed and three updates stored before the start. */
    public static class Start extends LeanClientApplication {
        @Override
        public void onCreate() {
            try {
                shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                        new Signature[] {APP_SIGNATURE};
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                    zip.write(new byte[] {3, 0, 8, 0});
                    zip.closeEntry();
                }
                File dir = new File(getFilesDir(), "updates");
                dir.mkdirs();
                SQLiteDatabase db = new UpdatesDatabaseHelper(this).getWritableDatabase();
                store(db, dir, 1, "signed", bytes.toByteArray(), APP_SIGNATURE, DownloadManager.STATUS_SUCCESSFUL);
                store(db, dir, 2, "resigned", bytes.toByteArray(), new Signature("0e0f"), DownloadManager.STATUS_SUCCESSFUL);
                store(db, dir, 3, "failed", bytes.toByteArray(), APP_SIGNATURE, DownloadManager.STATUS_FAILED);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }

        /** A download that ended with the given status, signed as given, and its stored update. */
        private void store(SQLiteDatabase db, File dir, long row, String name, byte[] data, Signature signature,
                int status) throws Exception {
            File file = new File(dir, name + ".apk");
            Files.write(file.toPath(), data);
            File patch = new File(dir, name + "-patch.apk");
            PackageInfo archive = new PackageInfo();
            archive.packageName = getPackageName();
            archive.signatures = new Signature[] {signature};
            shadowOf(getPackageManager()).setPackageArchiveInfo(patch.getPath(), archive);
            DownloadManager downloads = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.2:9/" + name + ".apk")));
            ((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(downloads).getRequest(id))).setStatus(status);
            downloadIds.put(name, id);
            JSONObject json = new JSONObject()
                    .put("package_name", getPackageName()).put("version_code", 2)
                    .put("download_uri", "http://127.0.0.2:9/" + name + ".apk").put("operation_id", name)
                    .put("status", 0).put("download_id", id)
                    .put("download_file", file.getPath()).put("patch_file", patch.getPath());
            ContentValues values = new ContentValues();
            values.put("id", row);
            values.put("data", json.toString().getBytes("UTF-8"));
            db.insert("app_updates", null, values);
        }
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static List<Integer> codes(List<AppUpdateState> states, String operationId) {
        List<Integer> codes = new ArrayList<>();
        for (AppUpdateState state : states) {
            if (operationId.equals(state.operationId)) {
                codes.add(state.errorCode);
            }
        }
        return codes;
    }

    @Test
    public void signaturesDecideTheCheckAndListenersGetEachState() throws Exception {
        final List<AppUpdateState> states = new CopyOnWriteArrayList<>();
        int receivers = 0;
        for (ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof DownloadCompleteReceiver) {
                ((DownloadCompleteReceiver) wrapper.broadcastReceiver).downloader.addListener(states::add);
                receivers++;
            }
        }
        assertEquals(3, receivers);

        for (long id : downloadIds.values()) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        ShadowLooper.idleMainLooper();
        UpdatesStore store = new UpdatesStore(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10000;
        while (!store.loadAll().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(store.loadAll().isEmpty());

        assertEquals(List.of(Constants.DOWNLOADED, Constants.VERIFIED), codes(states, "signed"));
        assertEquals(List.of(Constants.DOWNLOADED, Constants.VERIFY_FAILED), codes(states, "resigned"));
        assertEquals(List.of(Constants.DOWNLOAD_FAILED), codes(states, "failed"));
        assertTrue(logged("appupdate_verify_download_successful {\"operation_id\":\"signed\""));
        assertTrue(logged("appupdate_verify_download_failure {\"operation_id\":\"resigned\""));
        assertTrue(logged("\"signing_error\":\"existing app signed incorrectly\""));
        assertFalse(logged("appupdate_verify_download_successful {\"operation_id\":\"resigned\""));
        assertFalse(logged("appupdate_verify_download_start {\"operation_id\":\"failed\""));
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "updates/failed-patch.apk").exists());
        for (ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof DownloadCompleteReceiver);
        }
    }
}
