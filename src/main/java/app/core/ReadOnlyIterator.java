/*
 * Base iterator whose remove always throws; because remove is final, subclasses cannot allow
 * removal.
 */
package app.core;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E>
        implements Iterator<E> {

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
