package app.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * A counted handle on a shared value. Every clone is one more hold on the same value; closing a
 * handle drops its hold once, and when the last hold goes the releaser frees the value. A closed
 * handle is invalid and gives null from get.
 */
public final class CloseableReference {

    /** Frees a value once nothing holds it. */
    public interface Releaser {
        void release(Object value);
    }

    /** Closes values that are Closeable; others are left as they are. */
    public static final Releaser releaser = new Releaser() {
        @Override
        public void release(Object value) {
            if (value instanceof Closeable) {
                try {
                    ((Closeable) value).close();
                } catch (IOException e) {
                    AppLog.warn(CloseableReference.class, "Failed to close a released value");
                }
            }
        }
    };

    /** The value and its holds, shared by a handle and all its clones. */
    private static final class Shared {
        private Object value;
        private int holds = 1;
        private final Releaser releaser;

        Shared(Object value, Releaser releaser) {
            this.value = value;
            this.releaser = releaser;
        }

        synchronized void addHold() {
            holds++;
        }

        void dropHold() {
            Object released = null;
            synchronized (this) {
                holds--;
                if (holds == 0) {
                    released = value;
                    value = null;
                }
            }
            if (released != null) {
                releaser.release(released);
            }
        }
    }

    private final Shared shared;
    private boolean closed;

    private CloseableReference(Shared shared) {
        this.shared = shared;
    }

    /** A first handle on value, or null for a null value. */
    public static CloseableReference of(Object value, Releaser releaser) {
        if (value == null) {
            return null;
        }
        return new CloseableReference(new Shared(value, releaser));
    }

    public synchronized Object get() {
        return closed ? null : shared.value;
    }

    public synchronized boolean isValid() {
        return !closed;
    }

    /** One more handle on the same value; this one must still be open. */
    public synchronized CloseableReference clone() {
        if (closed) {
            throw new IllegalStateException("clone of a closed reference");
        }
        shared.addHold();
        return new CloseableReference(shared);
    }

    public synchronized CloseableReference cloneOrNull() {
        return closed ? null : clone();
    }

    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        shared.dropHold();
    }

    public static boolean isValid(CloseableReference reference) {
        return reference != null && reference.isValid();
    }

    public static CloseableReference cloneOrNull(CloseableReference reference) {
        return reference == null ? null : reference.cloneOrNull();
    }

    /** Closes reference; null is allowed. */
    public static void close(CloseableReference reference) {
        if (reference != null) {
            reference.close();
        }
    }

    /** The same as close: drops this handle's hold on the value. */
    public static void release(CloseableReference reference) {
        close(reference);
    }
}
