package com.facebook.breakpad;

/**
 * Stand-in for the maker's native crash-dump library binding (outside code that no registry
 * serves). Its methods are native, and this build ships no library for them, so they fail as an
 * unloaded library does.
 */
public final class BreakpadManager {
    public static volatile java.io.File mCrashDirectory;
    public static volatile String mNativeLibraryName;

    public static native void install(String directory, String clientVersion, String clientBuild, int sizeLimit);

    public static native long getMinidumpFlags();

    public static native void setMinidumpFlags(long flags);

    public static native void setVersionInfo(int versionCode, String versionName);

    public static native void setCustomData(String key, String value);
}
