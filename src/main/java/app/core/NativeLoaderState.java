package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The native loader of the process: its context and the app's own native library directory, set
 * once by init, and the tags of the library sets already queued for install. Guarded by this
 * class's lock.
 */
public final class NativeLoaderState {
    public static Context context;
    public static File appLibDir;
    public static final Set<String> loadedLibs = new HashSet<>();

    public static synchronized void init(Context context) throws IOException {
        if (NativeLoaderState.context != null) {
            return;
        }
        String libDir = context.getApplicationInfo().nativeLibraryDir;
        if (libDir != null) {
            appLibDir = new File(libDir).getCanonicalFile();
        }
        NativeLoaderState.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }
}
