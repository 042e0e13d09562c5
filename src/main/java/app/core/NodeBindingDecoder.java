/*
 * Maps ScrollContainer keys to ItemBinding values; onEvicted first lets EntryCache handle the
 * change, then releases the old binding only when evicted is true.
 */
package app.core;

public final class NodeBindingDecoder extends EntryCache {
    public NodeBindingDecoder(int capacity) {
        super(capacity);
    }

    @Override
    public final void onEvicted(boolean evicted, Object key, Object oldValue, Object newValue) {
        ScrollContainer node = (ScrollContainer) key;
        ItemBinding binding = (ItemBinding) oldValue;
        super.onEvicted(evicted, node, binding, (ItemBinding) newValue);
        if (evicted) {
            binding.release();
        }

    }
}
