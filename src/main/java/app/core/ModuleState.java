/*
 * Pairs a module store with an active flag, which StateTrackingListener sets while holding this
 * object's lock.
 */
package app.core;

public final class ModuleState {

    public final ModuleStore store;
    public boolean active;

    public ModuleState(ModuleStore moduleStore) {
        store = moduleStore;
    }
}
