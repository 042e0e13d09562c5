/*
 * Module directory whose native library path points into a download subfolder; see
 * getNativeLibDir.
 */
package app.core;

public final class DownloadDirectory extends ModuleDirectory {
    public DownloadDirectory(String path) {
        super(path);
    }
}
