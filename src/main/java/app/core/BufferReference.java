package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.function.Consumer;

/**
 * A counted reference to a value with the releaser that frees it. Each clone shares the count;
 * the releaser runs when the last open reference is closed. DEFAULT_RELEASER closes a Closeable.
 */
public final class BufferReference implements Closeable {
    public static final Consumer DEFAULT_RELEASER = value -> {
        try {
            ((Closeable) value).close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    };

    private static final class Shared {
        final Object value;
        final Consumer releaser;
        int count = 1;

        Shared(Object value, Consumer releaser) {
            this.value = value;
            this.releaser = releaser;
        }
    }

    private final Shared shared;
    private boolean closed;

    private BufferReference(Shared shared) {
        this.shared = shared;
    }

    public static BufferReference of(Object value, Consumer releaser) {
        return value == null ? null : new BufferReference(new Shared(value, releaser));
    }

    public synchronized Object get() {
        if (this.closed) {
            throw new IllegalStateException("reference closed");
        }
        return this.shared.value;
    }

    public synchronized boolean isValid() {
        return !this.closed;
    }

    public boolean sharesValueWith(BufferReference other) {
        return other != null && this.shared == other.shared;
    }

    /** A new reference to the same value, or null when this one is closed. */
    public synchronized BufferReference cloneOrNull() {
        if (this.closed) {
            return null;
        }
        synchronized (this.shared) {
            this.shared.count++;
        }
        return new BufferReference(this.shared);
    }

    @Override
    public void close() {
        synchronized (this) {
            if (this.closed) {
                return;
            }
            this.closed = true;
        }
        boolean last;
        synchronized (this.shared) {
            last = --this.shared.count == 0;
        }
        if (last) {
            this.shared.releaser.accept(this.shared.value);
        }
    }
}
