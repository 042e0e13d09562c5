/*
 * Keeps the screens of one owner and, for each binding, moves item bindings between a shared entry
 * cache and per-screen maps. The three getters read the list or the int cache under a ScopedLock
 * built from one monitor and a flag read once in the constructor. collectScreenEntries and
 * releaseScreen take no lock of their own. They run in pairs around a screen's life: collect moves
 * cached entries whose scroll container belongs to the screen into that screen's map. Release
 * later puts those entries back into the cache, or releases them, and then drops the screen's map.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScreenRegistry2 {

    public final List entries = new ArrayList();
    /**
     * Read-only view over entries; it reflects later changes to entries but cannot be used to
     * modify them.
     */
    public final List entriesView;
    public final IntArrayList cache;
    public final List bindings = new ArrayList();
    public final SyncLock2 lock;
    public final boolean enabled;
    public ChildVisitor owner;

    public ScreenRegistry2() {
        this.entriesView = Collections.unmodifiableList(this.entries);
        this.cache = new IntArrayList(10);
        this.lock = new SyncLock2();
        // Read once here, so flipping flag 1796 later does not change how existing registries
        // lock.
        this.enabled = FeatureFlags.isEnabled(1796);
    }

    public final int getCount() {
        // If the body throws, the lock is closed before the exception propagates, and any error
        // from close is swallowed so the original exception is the one seen. On success the lock
        // is closed after the try.
        ScopedLock scopedLock = new ScopedLock(this.lock.monitor, this.enabled);

        int count;
        try {
            count = this.entries.size();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                try {
                    scopedLock.close();
                } catch (Throwable ignored) {
                }

            }
        }

        scopedLock.close();
        return count;
    }

    public final int lookup(int index) {
        ScopedLock scopedLock = new ScopedLock(this.lock.monitor, this.enabled);

        int value;
        try {
            // An index outside the cache's size makes get throw; the lock is still closed before
            // that exception leaves.
            value = this.cache.get(index);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                try {
                    scopedLock.close();
                } catch (Throwable ignored) {
                }

            }
        }

        scopedLock.close();
        return value;
    }

    public final MScreen getScreen(int index) {
        ScopedLock scopedLock = new ScopedLock(this.lock.monitor, this.enabled);

        MScreen screen;
        try {
            // Elements are cast to MScreen, so entries must hold only MScreen objects; a bad index
            // throws IndexOutOfBoundsException after the lock is closed.
            screen = (MScreen) this.entries.get(index);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                try {
                    scopedLock.close();
                } catch (Throwable ignored) {
                }

            }
        }

        scopedLock.close();
        return screen;
    }


    /**
     * The bindings count is read once, so bindings added during the loop are not visited.
     */
    public static void collectScreenEntries(ScreenRegistry2 registry2, MScreen screen) {
        int size = registry2.bindings.size();
        for (int i = 0; i < size; i++) {
            ScreenBinding screenBinding = (ScreenBinding) registry2.bindings.get(i);
            Map map = screenBinding.registry.getScreenMap(screen);
            EntryCache entryCache = screenBinding.entryCache;
            LinkedHashMap snapshot;
            // The cache's values are copied under the cache's own monitor, so the loop walks a
            // stable snapshot while other threads change the cache.
            synchronized (entryCache) {
                snapshot = new LinkedHashMap(screenBinding.entryCache.values);
            }
            Iterator iterator = snapshot.keySet().iterator();
            while (iterator.hasNext()) {
                // Each container is looked up again in the live cache, not taken from the
                // snapshot, so a value replaced since the copy is the one released or moved.
                ScrollContainer scrollContainer = (ScrollContainer) iterator.next();
                MScreen parentScreen = scrollContainer.getParentScreen();
                // Scroll containers that have no parent screen have their binding released. Those
                // whose parent is this exact screen object, compared by reference, go into the
                // screen's map. Containers of other screens are left untouched.
                if (parentScreen == null) {
                    ((ItemBinding) screenBinding.entryCache.get(scrollContainer)).release();
                } else if (parentScreen == screen) {
                    map.put(scrollContainer, (ItemBinding) screenBinding.entryCache.get(scrollContainer));
                }
            }
            map.size();
        }
    }

    /**
     * Reverses collectScreenEntries for one screen across all bindings.
     */
    public static void releaseScreen(ScreenRegistry2 registry2, MScreen screen) {
        int size = registry2.bindings.size();
        for (int i = 0; i < size; i++) {
            ScreenBinding screenBinding = (ScreenBinding) registry2.bindings.get(i);
            Map map = screenBinding.registry.getScreenMap(screen);
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // With flag 1947 on, entries whose key is null or whose container has lost its
                // parent screen are released instead of returned to the cache. The release happens
                // only when both key and value are non-null. With the flag off, every entry,
                // including null keys, goes back to the cache.
                if (FeatureFlags.isEnabled(1947) && (entry.getKey() == null || ((ScrollContainer) entry.getKey()).getParentScreen() == null)) {
                    if (!(entry.getKey() == null || entry.getValue() == null)) {
                        ((ItemBinding) entry.getValue()).release();
                    }
                } else {
                    screenBinding.entryCache.put(entry.getKey(), entry.getValue());
                }
            }
            map.size();
            // The screen's map is removed only after its entries have been handed back. A screen
            // that had no map yields null here, and nothing else happens.
            Map removed = (Map) screenBinding.registry.mapsByScreen.remove(screen);
            if (removed != null) {
                removed.values();
            }
        }
    }
}
