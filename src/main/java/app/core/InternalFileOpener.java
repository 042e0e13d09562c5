/*
 * Marker type: FileOpener detects it and writes through Context.openFileOutput instead.
 */
package app.core;

public final class InternalFileOpener extends FileOpener {
}
