package app.core;

import android.content.Context;

import java.io.IOException;

/**
 * Resolves a module name to the files a ModuleManager loads.
 */
public abstract class DexResolverBase {
    public DexResolverBase(Context context) {
    }

    public abstract ModuleDescriptor resolveModule(ManifestReaderSource manifestReader, String name)
            throws IOException;
}
