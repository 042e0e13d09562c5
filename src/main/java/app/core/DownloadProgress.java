/*
 * Adds bytes read, content length and a timestamp to the _0MK base.
 */
package app.core;

public final class DownloadProgress extends _0MK {
    public long bytesRead;
    public long contentLength;
    public long timestamp;

    public DownloadProgress(ImagePool imagePool, _0ML requestContext) {
        super(imagePool, requestContext);
    }
}
