/*
 * Inspects a path, optionally deletes it, and sends what it found to the session as a message of
 * type 205 whose body is a varint bit set. A regular file is deleted only when shouldDeleteFile is
 * set; a directory is deleted recursively only when shouldDeleteDirectory is set. A path cannot be
 * both, so at most one deletion runs.
 */
package app.core;

import java.io.File;

public final class FilesystemCheckRunnable implements Runnable {
    public final String path;
    public final boolean shouldDeleteFile;
    public final boolean shouldDeleteDirectory;
    public final MessengerSession callback;

    public FilesystemCheckRunnable(final String path, final boolean shouldDeleteFile, final boolean shouldDeleteDirectory, final MessengerSession callback) {
        this.path = path;
        this.shouldDeleteFile = shouldDeleteFile;
        this.shouldDeleteDirectory = shouldDeleteDirectory;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final File file = new File(this.path);
        final boolean exists = file.exists();
        // Read before any deletion, so the directory bit describes the path as it was; a missing
        // path yields false here.
        final boolean directory = file.isDirectory();
        boolean deleted = false;
        if (exists) {
            if (file.isFile() && this.shouldDeleteFile) {
                deleted = file.delete();
            }
            if (directory && this.shouldDeleteDirectory) {
                deleted = FileDeleter.deleteRecursively(file);
            }
        }
        // Result bits: 1 = exists, 2 = is a directory, 4 = deleted.
        int existsFlag = 0;
        if (exists) {
            existsFlag = 1;
        }
        int dirFlags = existsFlag;
        if (directory) {
            dirFlags = (existsFlag | 0x2);
        }
        // Example: an existing directory that was deleted gives 1 | 2 | 4 = 7, an existing file
        // that was kept gives 1, and a missing path gives 0.
        int flags = dirFlags;
        if (deleted) {
            flags = (dirFlags | 0x4);
        }
        final Event2 message = MessageFactory.create(205);
        VarInt32Codec.writeVarint32(flags, message);
        this.callback.send(message);
    }
}
