package app.core;

import android.view.View;

import ultra.lite.mod.storagemanager.ClearStorageCheckbox;

/**
 * Click listener that flips a ClearStorageCheckbox's checked state on every click, whatever view
 * is clicked.
 */
public final class StorageCheckboxClickListener implements View.OnClickListener {

    public final ClearStorageCheckbox checkbox;

    public StorageCheckboxClickListener(ClearStorageCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only the stored checkbox changes.
        checkbox.toggle();
    }
}
