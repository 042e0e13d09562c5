package app.core;

/**
 * The body of an upload request: the file it sends, and the offset the server already has (the
 * upload resumes there).
 */
public final class UploadBody {
    public final FileRange fileRange;
    public final long offset;

    public UploadBody(FileRange fileRange, long offset) {
        this.fileRange = fileRange;
        this.offset = offset;
    }
}
