package app.core;

import ultra.lite.mod.storagemanager.ClearStorageCheckbox;
import ultra.lite.mod.storagemanager.ManageStorageActivity;

/**
 * The "Clear All" row was toggled: every cache row takes its state, and the clear button is
 * enabled while anything is ticked.
 */
public final class CleanAllListener implements CheckedChangeListener {
    public final ManageStorageActivity activity;

    public CleanAllListener(ManageStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean checked) {
        for (Object row : activity.checkboxes) {
            ((ClearStorageCheckbox) row).setChecked(checked);
        }
        CheckboxChangeListener.updateCleanButton(activity);
    }
}
