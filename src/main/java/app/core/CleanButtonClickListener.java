package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ultra.lite.mod.storagemanager.ManageStorageActivity;

/**
 * The clear button of the manage storage screen: logs the action with the sizes as they are, then
 * deletes the ticked caches (StorageReporter.clearCacheFiles) on a worker thread. With accounts and settings ticked
 * all app files go (StorageReporter.clearAppFiles) and the process ends, so the app starts again
 * logged out; otherwise the screen is made again with the new sizes.
 */
public final class CleanButtonClickListener implements View.OnClickListener {
    public final ManageStorageActivity activity;

    public CleanButtonClickListener(ManageStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ManageStorageActivity.logCleanAction(activity, "clean");
        // The button stays off until the screen is made again, so one clear runs at a time.
        ManageStorageActivity.setCleanButtonEnabled(activity, false);
        final boolean clearAll = activity.accountsSettingsCheckbox.checked;
        List<String> types = new ArrayList<>();
        if (activity.photoCacheCheckbox.checked) {
            types.add(CacheType.IMAGES.toString());
            types.add(CacheType.IMAGE_CACHE.toString());
        }
        if (activity.videoCacheCheckbox.checked) {
            types.add(CacheType.VIDEO.toString());
            types.add(CacheType.VIDEO_EXO_PLAYER.toString());
        }
        if (activity.otherCacheCheckbox.checked) {
            types.add(CacheType.OTHER.toString());
        }
        new Thread(() -> {
            StorageReporter reporter = new StorageReporter(activity, new ContextCacheStore(activity, ErrorReporter3.instance), 0, 0);
            if (clearAll) {
                reporter.clearAppFiles();
                activity.runOnUiThread(() -> {
                    activity.finishAffinity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                });
                return;
            }
            reporter.clearCacheFiles(types, false);
            activity.runOnUiThread(activity::recreate);
        }, "ManageStorageClean").start();
    }
}
