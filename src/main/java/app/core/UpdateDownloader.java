package app.core;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import android.util.Pair;
import com.facebook.appupdate.AppUpdateState;
import com.facebook.appupdate.ReleaseInfo;
import java.io.File;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Follows one app update through the system DownloadManager. startDownload enqueues the release's
 * APK into the state's download file and registers a DownloadCompleteReceiver; when that download
 * ends, the receiver schedules verifyDownloadTask, which copies the download to the state's patch
 * file, has the verifier check the copy and hands each new state to the listeners. Tasks run on the
 * downloader's own thread.
 */
public final class UpdateDownloader {
    public final Context context;
    public final DownloadManager downloadManager;
    public final UpdateVerifier verifier;
    public final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();
    public final DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(this);
    public final Runnable verifyDownloadTask = new Runnable() {
        @Override
        public void run() {
            verifyDownload();
        }
    };
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AppUpdate");
            thread.setDaemon(true);
            return thread;
        }
    });
    private boolean receiverRegistered;
    public AppUpdateState currentState;

    public UpdateDownloader(Context context, DownloadManager downloadManager, UpdateVerifier verifier,
            AppUpdateState state) {
        this.context = context;
        this.downloadManager = downloadManager;
        this.verifier = verifier;
        this.currentState = state;
    }

    public static void scheduleTask(UpdateDownloader downloader, Runnable task, long delayMillis) {
        downloader.executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * Enqueues the download of the release's APK. The new download id is stored before the
     * receiver can compare against it: the receiver checks it under this object's lock.
     */
    public void startDownload() {
        AppUpdateState next;
        synchronized (this) {
            AppUpdateState state = currentState;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(state.releaseInfo.downloadUri))
                    .setDestinationUri(Uri.fromFile(state.downloadFile));
            registerReceiver();
            AppUpdateStateBuilder builder = new AppUpdateStateBuilder(state);
            // The builder's startTimeMillis is the state's downloadId.
            synchronized (Lock.class) {
                builder.startTimeMillis = downloadManager.enqueue(request);
            }
            builder.errorCode = Constants.DOWNLOADING;
            builder.attemptCount++;
            next = builder.toState();
            currentState = next;
        }
        notifyListeners(next);
    }

    /**
     * A finished download is read from the DownloadManager first; a downloaded (or earlier failed)
     * file then goes to the verifier. A check that throws fails the update with that error.
     */
    private void verifyDownload() {
        AppUpdateState state;
        synchronized (this) {
            state = currentState;
        }
        if (Constants.DOWNLOADING.equals(state.errorCode)) {
            state = readFinishedDownload(state);
            setState(state);
            if (!Constants.DOWNLOADED.equals(state.errorCode)) {
                unregisterReceiver();
                return;
            }
        }
        AppUpdateState next;
        try {
            next = verifier.verifyDownload(state).state;
        } catch (VerificationException | JSONException e) {
            AppUpdateStateBuilder builder = new AppUpdateStateBuilder(state);
            builder.errorCode = Constants.VERIFY_FAILED;
            builder.error = e;
            next = builder.toState();
        }
        unregisterReceiver();
        if (next != null) {
            setState(next);
        }
    }

    /**
     * The download's end as the DownloadManager reports it. A successful download is copied to the
     * patch file, since removing the download deletes the DownloadManager's file.
     */
    private AppUpdateState readFinishedDownload(AppUpdateState state) {
        AppUpdateStateBuilder builder = new AppUpdateStateBuilder(state);
        int status = -1;
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(state.downloadId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    builder.updateSpeed(cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
                    builder.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
            } finally {
                cursor.close();
            }
        }
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            builder.errorCode = Constants.DOWNLOAD_FAILED;
            builder.error = new IOException("download " + state.downloadId + " ended with status " + status);
            return builder.toState();
        }
        try {
            Files.copy(state.downloadFile.toPath(), state.patchFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            builder.errorCode = Constants.DOWNLOADED;
        } catch (IOException e) {
            builder.errorCode = Constants.DOWNLOAD_FAILED;
            builder.error = e;
        }
        return builder.toState();
    }

    private void setState(AppUpdateState state) {
        synchronized (this) {
            currentState = state;
        }
        notifyListeners(state);
    }

    private void notifyListeners(AppUpdateState state) {
        for (UpdateListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    private synchronized void registerReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The DownloadManager broadcasts from its own process.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            receiverRegistered = true;
        }
    }

    /**
     * The start's part of app update: each update kept in app_updates is followed again by a
     * downloader of its own. One whose download is still running waits for its DOWNLOAD_COMPLETE;
     * a row is removed once its update has ended (StoredUpdate). A row is a JSON object with
     * package_name, version_code, download_uri, operation_id, status, download_id, download_file and
     * patch_file; one that cannot be read is removed.
     */
    public static void resumeStored(Context context) {
        UpdatesStore store = new UpdatesStore(context);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        UpdateVerifier verifier = new DownloadVerifier(new EventLogger2() {
            @Override
            public void log(String eventName, JSONObject data) {
                Logger2.log(UpdateDownloader.class, "%s %s", eventName, data);
            }
        }, downloadManager, new AppContextSource(context));
        for (Pair<Long, byte[]> row : store.loadAll()) {
            AppUpdateState state;
            try {
                JSONObject json = new JSONObject(new String(row.second, StandardCharsets.UTF_8));
                state = new AppUpdateState(
                        new ReleaseInfo(json.getString("package_name"), json.getInt("version_code"), json.getString("download_uri")),
                        null, json.optString("operation_id", null), false, null, false, false, false,
                        json.getInt("status"), null, json.getLong("download_id"), 0L, -1L,
                        new File(json.getString("patch_file")), new File(json.getString("download_file")),
                        null, 0, 0, false, null, new SpeedSampler());
            } catch (JSONException e) {
                Logger2.error("AppUpdate", e, "Stored update " + row.first + " cannot be read");
                store.deleteUpdate(row.first);
                continue;
            }
            UpdateDownloader downloader = new UpdateDownloader(context, downloadManager, verifier, state);
            downloader.addListener(new StoredUpdate(row.first, store));
            if (Constants.DOWNLOADING.equals(state.errorCode)) {
                downloader.registerReceiver();
            }
        }
    }

    private synchronized void unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}
