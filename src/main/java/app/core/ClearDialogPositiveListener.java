package app.core;

import android.content.DialogInterface;

import ultra.lite.mod.storagemanager.ClearStorageCheckbox;

/**
 * OK of the "Clear Accounts and Settings?" dialog: the user confirmed, so the row is toggled to
 * checked and its listeners are told.
 */
public final class ClearDialogPositiveListener implements DialogInterface.OnClickListener {
    public final ClearStorageCheckbox checkbox;

    public ClearDialogPositiveListener(ClearStorageCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        checkbox.toggle();
    }
}
