package app.core;

import android.view.View;

import ultra.lite.mod.storagemanager.ClearStorageCheckbox;

/**
 * A tap on the accounts and settings row: a ticked row is unticked at once; ticking it asks first
 * (ClearStorageCheckbox.showClearConfirmDialog, whose OK toggles the row).
 */
public final class AccountsSettingsClickListener implements View.OnClickListener {
    public final ClearStorageCheckbox checkbox;

    public AccountsSettingsClickListener(ClearStorageCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public final void onClick(View view) {
        if (checkbox.checked) {
            checkbox.toggle();
        } else {
            ClearStorageCheckbox.showClearConfirmDialog(checkbox);
        }
    }
}
