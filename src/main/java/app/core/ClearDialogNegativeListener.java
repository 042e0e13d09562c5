package app.core;

import android.content.DialogInterface;

import ultra.lite.mod.storagemanager.ClearStorageCheckbox;

/**
 * CANCEL of the "Clear Accounts and Settings?" dialog: the dialog closes and the row keeps its
 * unchecked state.
 */
public final class ClearDialogNegativeListener implements DialogInterface.OnClickListener {
    public final ClearStorageCheckbox checkbox;

    public ClearDialogNegativeListener(ClearStorageCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
