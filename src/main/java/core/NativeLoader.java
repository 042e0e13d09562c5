package core;

/**
 * Loads a native library of the app by name. A library that this build does not ship fails
 * with UnsatisfiedLinkError, which the callers handle.
 */
public final class NativeLoader {
    public static void loadLibrary(String name, int flags) {
        System.loadLibrary(name);
    }
}
