package app.core;

/**
 * Opens the locator's files for writing through the opener the locator chose.
 */
public final class StorageFactory {
    public final FileOpener fileOpener;

    public StorageFactory(FileOpener fileOpener) {
        this.fileOpener = fileOpener;
    }
}
