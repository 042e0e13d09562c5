package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the system's media picker for a request. The picked media come back to the activity under
 * the request code, so it is opened from an activity and only while a session is open to take
 * them.
 */
public final class MediaPickerLauncher {
    public static void launch(MediaRequest request, Context context, ActiveSession session) {
        if (session == null) {
            Logger2.warn("MediaPickerLauncher", "no session for the picked media");
            return;
        }
        if (!(context instanceof Activity)) {
            Logger2.warn("MediaPickerLauncher", "media picker needs an activity");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(request.mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.allowMultiple);
        ((Activity) context).startActivityForResult(intent, request.requestCode);
    }
}
