package app.core;

import android.content.Context;

import java.io.File;

/**
 * Writes one file of a bug report into the app's files folder and returns it (null when there is
 * nothing to attach).
 */
public interface AttachmentWriter {
    File write(Context context);
}
