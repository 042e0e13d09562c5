package com.facebook.systrace;

/**
 * Stand-in for the maker's systrace binding that writes trace events through its native library
 * (outside code that no registry serves). A00 tells whether that native library is loaded; this
 * build ships none, so it says no and the native method is never reached.
 */
public final class TraceDirect {
    public static boolean A00() {
        return false;
    }

    public static native void nativeSetEnabledTags(long tags);
}
