package app.core;

/**
 * Access to files through the provider that serves them.
 */
public abstract class SecureFileAccessBase {
    public final FileProviderSource source;

    public SecureFileAccessBase(FileProviderSource source) {
        this.source = source;
    }
}
