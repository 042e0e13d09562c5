package app.core;

import java.util.NoSuchElementException;

/**
 * An iterator whose elements are computed one at a time: computeNext gives the next element or
 * calls endOfData when there is none.
 */
public abstract class LazyIterator extends ReadOnlyIterator {
    private boolean ready;
    private boolean done;
    private Object nextElement;

    protected abstract Object computeNext();

    protected final Object endOfData() {
        done = true;
        return null;
    }

    @Override
    public final boolean hasNext() {
        if (!ready && !done) {
            nextElement = computeNext();
            ready = !done;
        }
        return ready;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ready = false;
        Object element = nextElement;
        nextElement = null;
        return element;
    }
}
