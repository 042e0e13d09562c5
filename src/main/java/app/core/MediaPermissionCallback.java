/*
 * Reacts to a media permission result. Denial shows a long toast asking the user to accept; a
 * grant launches the media picker with the stored request, the context and the host's session.
 */
package app.core;

import android.content.Context;

public final class MediaPermissionCallback implements PermissionCallback {
    public final Context context;
    public final MediaPickerHost host;
    public final MediaRequest recorder;

    public MediaPermissionCallback(MediaPickerHost appConfig, MediaRequest recorder, Context context) {
        this.host = appConfig;
        this.recorder = recorder;
        this.context = context;
    }

    @Override
    public final void onPermissionDenied() {
        // 展示 Toast 给用户查看
        MediaPickerHost.showToast(this.context, "Unable to read media. Please accept permission.", 1);
    }

    @Override
    public final void onPermissionGranted() {
        // The host's session is read when permission is granted, not when the callback is built.
        MediaPickerLauncher.launch(this.recorder, this.context, this.host.session);
    }
}
