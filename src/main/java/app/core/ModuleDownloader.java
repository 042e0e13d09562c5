package app.core;

import java.io.IOException;

/**
 * Makes modules available on this device. A download's future gets a result code when it ends:
 * 1 when every module of the request is available, another code otherwise.
 */
public abstract class ModuleDownloader {
    /** Download state: the request's modules are available. */
    public static final int STATE_DONE = 1;
    /** Download state: a module could not be fetched or checked. */
    public static final int STATE_FAILED = 2;

    public abstract DownloadFuture download(DownloadRequest request);

    /**
     * Work done once at start, before any request.
     */
    public abstract void prefetch() throws IOException;
}
