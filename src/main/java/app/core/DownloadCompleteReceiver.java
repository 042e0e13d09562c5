/*
 * Receives download-complete broadcasts and starts verification for the download that the
 * UpdateDownloader is tracking. The downloader's monitor is held while its current state's id is
 * read.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final UpdateDownloader downloader;

    public DownloadCompleteReceiver(UpdateDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // -1 is the fallback when the broadcast has no id extra, and such broadcasts are ignored.
        long longExtra = intent.getLongExtra("extra_download_id", -1L);
        synchronized (this.downloader) {
            if (longExtra != -1) {
                if (longExtra == this.downloader.currentState.downloadId) {
                    // Waits until no other thread holds the download lock
                    synchronized (Lock.class) {}
                    UpdateDownloader updateDownloader = this.downloader;
                    // A delay of 0 runs verification as soon as the scheduler allows.
                    UpdateDownloader.scheduleTask(updateDownloader, updateDownloader.verifyDownloadTask, 0L);
                }
            }
        }
    }
}
