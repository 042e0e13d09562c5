/*
 * IOException for a failed file deletion, carrying the path in its message, right after the colon,
 * and in a field.
 */
package app.core;

import java.io.IOException;

public final class FileDeleteException extends IOException {
    public final String path;

    public FileDeleteException(String path) {
        super("failed to delete file:" + path);
        this.path = path;
    }
}
