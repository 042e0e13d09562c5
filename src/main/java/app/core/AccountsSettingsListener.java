package app.core;

import ultra.lite.mod.storagemanager.ManageStorageActivity;

/**
 * The accounts and settings row was toggled: the clear button is enabled while anything is
 * ticked.
 */
public final class AccountsSettingsListener implements CheckedChangeListener {
    public final ManageStorageActivity activity;

    public AccountsSettingsListener(ManageStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean checked) {
        CheckboxChangeListener.updateCleanButton(activity);
    }
}
