/*
 * Pairs an update's row id, a nullable Long, with the UpdatesStore holding it.
 */
package app.core;

public final class StoredUpdate {
    public Long updateId;
    public final UpdatesStore updatesStore;

    public StoredUpdate(Long updateId, UpdatesStore updatesStore) {
        this.updateId = updateId;
        this.updatesStore = updatesStore;
    }
}
