// Stand-in for the app-update library's state of one update operation: the release, the status
// code (errorCode, see app.core.Constants), the DownloadManager id of its download (-1 when none),
// the bytes downloaded so far (lastProgressTimeMillis, as the client's builder names it) of
// totalBytes, the DownloadManager's file (downloadFile) and the app's copy that is checked and
// installed (patchFile). The state is immutable; app.core.AppUpdateStateBuilder makes changed copies.
package com.facebook.appupdate;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.SpeedSampler;

public class AppUpdateState {
    public final ReleaseInfo releaseInfo;
    public final String updateVersion;
    public final String operationId;
    public final boolean forceUpdate;
    public final String installPolicy;
    public final boolean silent;
    public final boolean paused;
    public final boolean cancelled;
    public final Integer errorCode;
    public final String downloadSource;
    public final long downloadId;
    public final long lastProgressTimeMillis;
    public final long totalBytes;
    public final File patchFile;
    public final File downloadFile;
    public final Throwable error;
    public final int retryCount;
    public final int attemptCount;
    public final boolean completed;
    public final Map<String, String> extras;
    public final SpeedSampler speedSampler;

    public AppUpdateState(ReleaseInfo releaseInfo, String updateVersion, String operationId, boolean forceUpdate,
            String installPolicy, boolean silent, boolean paused, boolean cancelled, Integer errorCode,
            String downloadSource, long downloadId, long lastProgressTimeMillis, long totalBytes, File patchFile,
            File downloadFile, Throwable error, int retryCount, int attemptCount, boolean completed,
            Map<String, String> extras, SpeedSampler speedSampler) {
        this.releaseInfo = releaseInfo;
        this.updateVersion = updateVersion;
        this.operationId = operationId;
        this.forceUpdate = forceUpdate;
        this.installPolicy = installPolicy;
        this.silent = silent;
        this.paused = paused;
        this.cancelled = cancelled;
        this.errorCode = errorCode;
        this.downloadSource = downloadSource;
        this.downloadId = downloadId;
        this.lastProgressTimeMillis = lastProgressTimeMillis;
        this.totalBytes = totalBytes;
        this.patchFile = patchFile;
        this.downloadFile = downloadFile;
        this.error = error;
        this.retryCount = retryCount;
        this.attemptCount = attemptCount;
        this.completed = completed;
        this.extras = extras;
        this.speedSampler = speedSampler;
    }

    /**
     * Whether the downloaded file is taken without opening it as an APK: the extra
     * "skip_apk_check" is "true".
     */
    public boolean shouldSkipApkCheck() {
        return extras != null && "true".equals(extras.get("skip_apk_check"));
    }

    /**
     * The fields the analytics events carry.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("operation_id", operationId);
        json.put("package_name", releaseInfo == null ? null : releaseInfo.packageName);
        json.put("version_code", releaseInfo == null ? null : releaseInfo.versionCode);
        json.put("update_version", updateVersion);
        json.put("status", errorCode);
        json.put("download_id", downloadId);
        json.put("downloaded_bytes", lastProgressTimeMillis);
        json.put("total_bytes", totalBytes);
        json.put("patch_file", patchFile == null ? null : patchFile.getPath());
        json.put("error", error == null ? null : error.toString());
        return json;
    }
}
