package app.core;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The media uploads asked for, in order, each with the callback its outcome goes to, until the
 * upload service takes them.
 */
public final class Uploader {
    /** A queued upload and its callback. */
    public static final class Entry {
        public final UploadJob job;
        public final UploadCallback callback;

        Entry(UploadJob job, UploadCallback callback) {
            this.job = job;
            this.callback = callback;
        }
    }

    public final ConcurrentLinkedQueue<Entry> pending = new ConcurrentLinkedQueue<>();

    public void enqueue(UploadJob job, UploadCallback callback) {
        pending.add(new Entry(job, callback));
    }
}
