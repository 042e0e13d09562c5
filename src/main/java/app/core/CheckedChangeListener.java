package app.core;

/**
 * Told of a ClearStorageCheckbox's new checked state each time the row is toggled.
 */
public interface CheckedChangeListener {
    void onCheckedChanged(boolean checked);
}
