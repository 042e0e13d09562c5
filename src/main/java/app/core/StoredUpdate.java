package app.core;

/**
 * Pairs an update row id with the store that holds it; the row is removed once its update has
 * ended: verified, or failed to download or verify.
 */
public final class StoredUpdate implements UpdateListener {
    public Long updateId;
    public final UpdatesStore updatesStore;

    public StoredUpdate(Long updateId, UpdatesStore updatesStore) {
        this.updateId = updateId;
        this.updatesStore = updatesStore;
    }

    @Override
    public void onStateChanged(com.facebook.appupdate.AppUpdateState state) {
        if (Constants.VERIFIED.equals(state.errorCode) || Constants.VERIFY_FAILED.equals(state.errorCode)
                || Constants.DOWNLOAD_FAILED.equals(state.errorCode)) {
            updatesStore.deleteUpdate(updateId);
        }
    }
}
