/*
 * Keeps a thread-safe list of message sinks and, when notifyListeners is called, passes each sink
 * the store taken from FeatureFlags.store.
 */
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher2 {
    public final CopyOnWriteArrayList<MessageSink> listeners = new CopyOnWriteArrayList<>();
    public final FlagStore propertiesStore = FeatureFlags.store;
    public StorageFactory storageFactory;

    public EventDispatcher2(StorageFactory storage) {
        this.storageFactory = storage;
    }

    public final void notifyListeners() {
        // Iteration over a CopyOnWriteArrayList walks a snapshot, so sinks added or removed during
        // the loop do not affect this pass.
        for (MessageSink sink : this.listeners) {
            sink.onMessage(this.propertiesStore);
        }
    }
}
