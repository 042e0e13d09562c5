package app.core;

/**
 * The last entries added, up to a capacity: once full, each new entry drops the oldest.
 * itemAt(0) is the oldest kept, itemAt(size - 1) the newest.
 */
public final class Handler2 {
    private final Object[] items;
    private int start;
    public int size;

    public Handler2(int capacity) {
        this.items = new Object[capacity];
    }

    public final void add(Object item) {
        if (size < items.length) {
            items[(start + size) % items.length] = item;
            size++;
        } else {
            items[start] = item;
            start = (start + 1) % items.length;
        }
    }

    public final Object itemAt(int index) {
        return items[(start + index) % items.length];
    }
}
