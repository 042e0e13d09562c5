/*
 * Wraps a file provider source typed as SecureFileProvider, and the constructor's cast throws if
 * the source is another kind; the projection lists display name and size columns.
 */
package app.core;

import com.facebook.secure.fileprovider.SecureFileProvider;

public final class SecureFileAccess extends SecureFileAccessBase {
    public static final String[] defaultProjection = new String[]{"_display_name", "_size"};
    public static final Stack2 policy = new HttpStack();
    public SecureFileProvider provider;

    public SecureFileAccess(FileProviderSource providerSource) {
        super(providerSource);
        this.provider = (SecureFileProvider) providerSource;
    }
}
