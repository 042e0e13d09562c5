/*
 * Builds a new AppUpdateState from an old one by copying each of its fields into public mutable
 * fields. Callers change those fields and then call toState(). Fields with no copy here
 * (operationId, installPolicy, downloadSource, extras) are read from the source state inside
 * toState(). updateSpeed also records a progress value and updates the SpeedSampler's smoothed
 * speed estimate under the sampler's lock.
 */
package app.core;

import android.os.SystemClock;

import com.facebook.appupdate.AppUpdateState;
import com.facebook.appupdate.ReleaseInfo;

import java.io.File;

public final class AppUpdateStateBuilder {
    public final AppUpdateState state;
    public ReleaseInfo releaseInfo;
    public String updateVersion;
    public boolean forceUpdate;
    public boolean completed;
    public boolean silent;
    public boolean paused;
    public boolean cancelled;
    public Integer errorCode;
    public long startTimeMillis;
    public long lastProgressTimeMillis;
    public SpeedSampler speedSampler;
    public long totalBytes;
    public File patchFile;
    public File downloadFile;
    public Throwable error;
    public int retryCount;
    public int attemptCount;

    public AppUpdateStateBuilder(AppUpdateState appUpdateState) {
        state = appUpdateState;
        releaseInfo = state.releaseInfo;
        forceUpdate = state.forceUpdate;
        silent = state.silent;
        paused = state.paused;
        cancelled = state.cancelled;
        errorCode = state.errorCode;
        // The value stored in startTimeMillis is the source state's downloadId, and toState()
        // passes it back in that same argument position.
        startTimeMillis = state.downloadId;
        lastProgressTimeMillis = state.lastProgressTimeMillis;
        totalBytes = state.totalBytes;
        patchFile = state.patchFile;
        downloadFile = state.downloadFile;
        error = state.error;
        retryCount = state.retryCount;
        attemptCount = state.attemptCount;
        speedSampler = state.speedSampler;
        updateVersion = state.updateVersion;
        completed = state.completed;
    }

    public final AppUpdateState toState() {
        return new AppUpdateState(releaseInfo, updateVersion, state.operationId, forceUpdate, state.installPolicy, silent, paused, cancelled, errorCode, state.downloadSource, startTimeMillis, lastProgressTimeMillis, totalBytes, patchFile, downloadFile, error, retryCount, attemptCount, completed, state.extras, speedSampler);
    }

    /**
     * The argument is stored as lastProgressTimeMillis and compared against the source state's
     * value of that field, so the bytes gained are measured since the state this builder was made
     * from.
     */
    public final void updateSpeed(long downloadedBytes) {
        this.lastProgressTimeMillis = downloadedBytes;

        // The first call only creates the sampler, so no speed is produced until a second call has
        // a baseline.
        if (this.speedSampler == null) {
            this.speedSampler = new SpeedSampler();
            return;
        }

        long bytesGained = downloadedBytes - this.state.lastProgressTimeMillis;
        SpeedSampler sampler = this.speedSampler;
        synchronized (sampler) {
            long lastMeasuredAt = sampler.lastSampleTime;
            long averageWindow = sampler.windowStartTime;
            long now = SystemClock.elapsedRealtime();

            // If the clock reads earlier than either stored stamp, the speed is reset to 0 and
            // both stamps restart at the current time with a zero interval.
            if (now < lastMeasuredAt || now < averageWindow) {
                sampler.currentSpeed.set(0.0f);
                sampler.windowStartTime = sampler.lastSampleTime = SystemClock.elapsedRealtime();
                sampler.sampleInterval = 0L;
                return;
            }

            long timeSinceLastMeasure = now - lastMeasuredAt;
            long timeSinceAverageStart = now - averageWindow;

            if (bytesGained > 0L) {
                // 下载有进度时重新开始采样窗口
                sampler.lastSampleTime = now;
                sampler.windowStartTime = now;
                // The next idle interval grows with the old window's length and is capped at 30 s;
                // for example, a window that began 4000 ms ago gives min(5000, 30000) = 5000 ms.
                sampler.sampleInterval = Math.min(1000L + timeSinceAverageStart, 30000L);
            } else if (timeSinceLastMeasure <= sampler.sampleInterval) {
                // 如果下载进度没有增长，但时间没有超过阈值，则不更新速度
                return;
            } else {
                // Progress has stalled past the interval, so a speed is still computed (0 when no
                // bytes were gained), but the window start is kept so that later samples average
                // over the whole stall.
                sampler.lastSampleTime = now;
            }

            // The result is in bytes per second; for example, 2000 bytes over 500 ms gives 2000 /
            // 0.5 = 4000.
            float downloadSpeed = bytesGained / (timeSinceAverageStart / 1000.0f);
            Float lastMeasurement = (Float) sampler.currentSpeed.get();
            if (lastMeasurement != null) {
                float previousSpeed = lastMeasurement;
                // 平滑后的下载速度
                sampler.currentSpeed.set(!(previousSpeed <= 0.0f) ? downloadSpeed * 0.75f + previousSpeed * 0.25f : downloadSpeed);
            }

        }
    }
}
