/*
 * Manifest source handed to ModuleManager by ModuleLoaderBase.initialize. Every readManifest call
 * throws IllegalStateException, so loading must not need a manifest.
 */
package app.core;

public final class ManifestReaderFactory implements ManifestReaderSource {

    public final ModuleLoaderBase loader;

    public ManifestReaderFactory(ModuleLoaderBase loader) {
        this.loader = loader;
    }

    @Override
    public final ManifestReader readManifest(String name) {
        throw new IllegalStateException("manifest reader is used unintentionally");
    }
}
