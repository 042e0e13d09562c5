package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the bytes read and written through the streams a StreamInterceptor wraps, and collects
 * them.
 */
public final class HandlerContextImpl implements StatCollector {
    public final Context context;
    public final AtomicLong bytesRead = new AtomicLong();
    public final AtomicLong bytesWritten = new AtomicLong();

    public HandlerContextImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean collect(Snapshot into) {
        into.set("stream_bytes_read", bytesRead.get());
        into.set("stream_bytes_written", bytesWritten.get());
        return true;
    }
}
