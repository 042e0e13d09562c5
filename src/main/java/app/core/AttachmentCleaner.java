/*
 * Deletes each file in the cleaner's attachment list, logging the name of any file that could not
 * be removed and carrying on with the rest, so one failed delete does not stop the cleanup.
 */
package app.core;

import android.util.Log;

import java.io.File;
import java.util.List;

public final class AttachmentCleaner {

    public final AttachmentList attachments;

    public AttachmentCleaner(AttachmentList attachments) {
        this.attachments = attachments;
    }

    public static void deleteAttachments(AttachmentCleaner cleaner) {
        for (File attachment : (List<File>) cleaner.attachments.files) {
            if (!attachment.delete()) {
                Log.e("BugReporter", "failed to delete attachment " + attachment.getName());
            } else {
                attachment.getName();
            }
        }
    }
}
