package app.core;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.Socket;
import java.util.EnumMap;
import java.util.Map;

/**
 * The socket opened during app start for the session to take over: how it went (status 2
 * connected, 1 error, else not enabled; error code and message), its timings, the socket and its
 * descriptors, and the address it went to.
 */
public final class EarlySocket {
    public int status;
    public int error;
    public String errorMessage;
    public String creationMode;
    public boolean isEarlySsl;
    public boolean isMagicEnabled;
    public Socket socket;
    public ResolvedAddress connectionTarget;
    public ParcelFileDescriptor fd;
    public ParcelFileDescriptor dupFd;
    private final Map<TimingKey, Long> timings = new EnumMap<>(TimingKey.class);

    public final synchronized void setTiming(TimingKey key, long nanoTime) {
        timings.put(key, nanoTime);
    }

    /** The recorded System.nanoTime of the moment, 0 when it was not reached. */
    public final synchronized long getTiming(TimingKey key) {
        Long value = timings.get(key);
        return value == null ? 0L : value;
    }

    /** Closes the descriptors; the socket itself belongs to whoever took it over. */
    public final void release() {
        closeQuietly(fd);
        closeQuietly(dupFd);
        fd = null;
        dupFd = null;
    }

    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
