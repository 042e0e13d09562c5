package app.core;

import java.io.File;
import java.util.List;

/**
 * A resolved module: its dex file and the odex path next to it (both null without a dex), its
 * native library directory (null without libs) and the libraries it lists.
 */
public final class ModuleDescriptor {
    public final String name;
    public final File dexFile;
    public final File optimizedDexFile;
    public final File libDir;
    public final List libs;

    public ModuleDescriptor(String name, File dexFile, File optimizedDexFile, File libDir, List libs) {
        this.name = name;
        this.dexFile = dexFile;
        this.optimizedDexFile = optimizedDexFile;
        this.libDir = libDir;
        this.libs = libs;
    }
}
