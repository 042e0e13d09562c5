package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Wraps an iterator so its next element can be looked at with peek before it is taken.
 */
public final class LookaheadIterator extends ReadOnlyIterator {
    private final Iterator source;
    private boolean peeked;
    private Object peekedElement;

    public LookaheadIterator(Iterator source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return peeked || source.hasNext();
    }

    @Override
    public Object next() {
        if (!peeked) {
            return source.next();
        }
        Object element = peekedElement;
        peeked = false;
        peekedElement = null;
        return element;
    }

    public Object peek() {
        if (!peeked) {
            if (!source.hasNext()) {
                throw new NoSuchElementException();
            }
            peekedElement = source.next();
            peeked = true;
        }
        return peekedElement;
    }
}
