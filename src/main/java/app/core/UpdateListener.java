package app.core;

import com.facebook.appupdate.AppUpdateState;

/**
 * Told each new state of an app update that UpdateDownloader follows.
 */
public interface UpdateListener {
    void onStateChanged(AppUpdateState state);
}
