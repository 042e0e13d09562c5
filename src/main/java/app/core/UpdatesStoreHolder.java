/*
 * Holds one UpdatesStore reference, fixed at construction.
 */
package app.core;

public final class UpdatesStoreHolder {
    public final UpdatesStore mUpdatesStore;

    public UpdatesStoreHolder(UpdatesStore updatesStore) {
        this.mUpdatesStore = updatesStore;
    }
}
