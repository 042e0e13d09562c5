package app.core;

/**
 * A fixed-size stack of pooled objects: put drops the object when the stack is full, take
 * returns null when it is empty.
 */
public final class ArrayStorage {
    private final Object[] items;
    private int count;

    public ArrayStorage(int capacity) {
        this.items = new Object[capacity];
    }

    public Object take() {
        if (this.count == 0) {
            return null;
        }
        int last = --this.count;
        Object item = this.items[last];
        this.items[last] = null;
        return item;
    }

    public void put(Object obj) {
        if (this.count < this.items.length) {
            this.items[this.count++] = obj;
        }
    }
}
