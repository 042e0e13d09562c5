package app.core;

/**
 * Gives the manifest reader of a module, for resolvers that read module manifests.
 */
public interface ManifestReaderSource {
    ManifestReader readManifest(String name);
}
