/*
 * Holds the state for merging two iterators. Each side is wrapped in a LookaheadIterator and has
 * its own Extractor, one comparator is shared, and leftHead and rightHead are slots for each
 * side's current element.
 */
package app.core;

import java.util.Comparator;
import java.util.Iterator;

public final class MergeIterator extends LazyIterator {

    public final LookaheadIterator leftIterator;
    public final LookaheadIterator rightIterator;
    public final Extractor leftKey;
    public final Extractor rightKey;
    public final Comparator comparator;
    public Object leftHead;
    public Object rightHead;

    public MergeIterator(
            Comparator comparator,
            Iterator left,
            Iterator right,
            Extractor leftKey,
            Extractor rightKey) {

        this.comparator = comparator;
        this.leftIterator = new LookaheadIterator(left);
        this.rightIterator = new LookaheadIterator(right);
        this.leftKey = leftKey;
        this.rightKey = rightKey;
    }
}
