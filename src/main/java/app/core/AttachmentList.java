package app.core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of one bug report: each writer writes its attachment, and the files written are kept
 * in order for sending, or for AttachmentCleaner to delete.
 */
public final class AttachmentList {
    public final List<File> files = new ArrayList<>();

    public AttachmentList(Context context, List<AttachmentWriter> writers) {
        for (AttachmentWriter writer : writers) {
            File file = writer.write(context);
            if (file != null) {
                files.add(file);
            }
        }
    }
}
