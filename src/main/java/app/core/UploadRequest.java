package app.core;

/**
 * One media file to upload: where it is, the caption posted with it, the ids the server knows
 * the upload by, and how it is cut and sent.
 */
public final class UploadRequest {
    /** A file path, or a content URI (those are copied to a temporary file first). */
    public String filePath;
    public String caption;
    public String requestId;
    public String clientId;
    /** Trim bounds in milliseconds; -1 means no trim at that end. */
    public long trimStartMs = -1L;
    public long trimEndMs = -1L;
    /** 0 uploads a transcoded video in segments, 1 a video transcoded whole; other modes send the file as it is. */
    public Integer uploadMode;
    /** Sends the file as it is even when a transcode is asked for. */
    public boolean skipTranscode;
}
