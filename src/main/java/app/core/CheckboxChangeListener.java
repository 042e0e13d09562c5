package app.core;

import ultra.lite.mod.storagemanager.ClearStorageCheckbox;
import ultra.lite.mod.storagemanager.ManageStorageActivity;

/**
 * A cache row was toggled: "Clear All" is ticked exactly when every cache row is, and the clear
 * button is enabled while anything is ticked.
 */
public final class CheckboxChangeListener implements CheckedChangeListener {
    public final ManageStorageActivity activity;

    public CheckboxChangeListener(ManageStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean checked) {
        boolean all = true;
        for (Object row : activity.checkboxes) {
            all &= ((ClearStorageCheckbox) row).checked;
        }
        activity.cleanAllCheckbox.setChecked(all);
        updateCleanButton(activity);
    }

    /** Enables the clear button while a cache row or the accounts row is ticked. */
    public static void updateCleanButton(ManageStorageActivity activity) {
        boolean any = activity.accountsSettingsCheckbox.checked;
        for (Object row : activity.checkboxes) {
            any |= ((ClearStorageCheckbox) row).checked;
        }
        ManageStorageActivity.setCleanButtonEnabled(activity, any);
    }
}
