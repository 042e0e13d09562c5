/*
 * Resolves asset names under the module's folder. For module foo, metadata.txt is looked up as zip
 * entry assets/foo/metadata.txt, or as app asset foo/metadata.txt. ModuleInfo probes assets with
 * hasAsset and reads them with openAsset, and DexExtractingResolver reads the dex asset the same
 * way.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Reads a module's assets from the given zip file when it has them,
 * otherwise from the application's assets.
 */
public final class ModuleAssetSource {

    private final Context context;
    private final String moduleName;
    /**
     * Null when built without a file, in which case only the app's assets are used. The
     * file-taking constructor opens the zip and can throw IOException, for example on a file that
     * is not a zip.
     */
    private final ZipFile zipFile;

    public ModuleAssetSource(
            Context context, String moduleName) {
        this.context = context;
        this.moduleName = moduleName;
        this.zipFile =null;
    }

    public ModuleAssetSource(
            Context context, String moduleName, File file) throws IOException {
        this.context = context;
        this.moduleName = moduleName;
        this.zipFile = new ZipFile(file);
    }

    public final boolean hasAsset(String asset) {
            String path = this.moduleName + File.separator + asset;
            InputStream inputStream = null;

            // With a zip present, the answer depends only on the zip entry; application assets are
            // not consulted here.
            if (zipFile != null) {
                if (this.zipFile.getEntry(
                        "assets" + File.separator + path) == null) {
                        return false;
                }
            } else {

            try {
                // AssetManager.open throws for a missing asset, which is reported as false. A
                // found stream is opened only as a probe and then closed.
                inputStream = this.context.getAssets().open(path);
                if (inputStream == null)
                    return false;
            } catch (IOException logIt) {
                return false;
            }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException logIt) {
                        // A failure while closing the probe stream still counts as the asset being
                        // present.
                        return  true;
                    }
                }
            }
            return true;
    }

    public  final InputStream openAsset(String asset) throws IOException {
            String path = moduleName + File.separator + asset;
            ZipFile zipFile = this.zipFile;
            // Unlike hasAsset, a missing zip entry falls back to the application assets, whose
            // open throws IOException if that asset is absent too.
            if (zipFile != null) {
                String entryPath = "assets" + File.separator + path;
                if (zipFile.getEntry(entryPath) != null)
                    return zipFile.getInputStream(this.zipFile.getEntry(entryPath));
            }
            return context.getAssets().open(path);
    }

}
