package app.core;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A record holding an id, a list of items and a counter starting at the expected count. It draws
 * nothing.
 */
public final class FixedSizeContainer extends ComponentNode {
    public final Object lock = new Object();

    public final int index;
    public final List items;

    public final AtomicInteger pendingCount;

    public FixedSizeContainer(int containerId, List children, int expectedCount) {
        super(0, 0, 1, 1);

        this.index = containerId;

        this.items = children;

        this.pendingCount = new AtomicInteger(expectedCount);
    }

    @Override
    public final void paintChildren(PaintCanvas canvas, int x, int y) {
    }
}
