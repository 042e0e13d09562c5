/*
 * Holds the two strings of a module's dex entry: the asset to open, and the name used to build the
 * extracted file name prog-<moduleName>.dex. toString shows only assetName.
 */
package app.core;

/**
 * Dex asset entry of a module's metadata
 */
public final class DexAsset {

    public final String assetName;
    public final String moduleName;

    public DexAsset(String assetName, String moduleName) {
        this.assetName = assetName;
        this.moduleName = moduleName;
    }

    @Override
    public final String toString() {
        return String.format("<Dex assetName:[%s]>", assetName) ;
    }

}
