package app.core;

import java.util.ArrayDeque;

/**
 * Keeps released objects for reuse: acquire hands out a kept one or makes a new one, release
 * clears the object and keeps it while fewer than the capacity are kept.
 */
public abstract class ObjectPool<T> {
    private final ArrayDeque<T> free = new ArrayDeque<>();
    private final int capacity;

    protected ObjectPool(int capacity) {
        this.capacity = capacity;
    }

    protected abstract T create();

    protected abstract void clear(T item);

    public final T acquire() {
        T item;
        synchronized (this) {
            item = free.poll();
        }
        return item != null ? item : create();
    }

    public final void release(T item) {
        clear(item);
        synchronized (this) {
            if (free.size() < capacity) {
                free.push(item);
            }
        }
    }
}
