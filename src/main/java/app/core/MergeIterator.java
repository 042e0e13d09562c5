package app.core;

import java.util.Comparator;
import java.util.Iterator;

import android.util.Pair;

public final class MergeIterator extends LazyIterator {

    /**
     * Both inputs are wrapped for lookahead. Keys come from a separate extractor per side and are
     * ordered by the shared comparator.
     */
    public final LookaheadIterator leftIterator;
    public final LookaheadIterator rightIterator;
    public final Extractor leftKey;
    public final Extractor rightKey;
    public final Comparator comparator;
    /**
     * Current heads of each side; both start null.
     */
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

    /**
     * The next pair of heads: both sides when their keys compare equal, else only the side whose key
     * comes first (the other is null); a side that has run out leaves the rest to the other.
     */
    @Override
    protected final Object computeNext() {
        boolean hasLeft = leftIterator.hasNext();
        boolean hasRight = rightIterator.hasNext();
        if (!hasLeft && !hasRight) {
            return endOfData();
        }
        leftHead = null;
        rightHead = null;
        if (!hasRight) {
            leftHead = leftIterator.next();
        } else if (!hasLeft) {
            rightHead = rightIterator.next();
        } else {
            int order = comparator.compare(leftKey.apply(leftIterator.peek()), rightKey.apply(rightIterator.peek()));
            if (order <= 0) {
                leftHead = leftIterator.next();
            }
            if (order >= 0) {
                rightHead = rightIterator.next();
            }
        }
        return Pair.create(leftHead, rightHead);
    }
}
