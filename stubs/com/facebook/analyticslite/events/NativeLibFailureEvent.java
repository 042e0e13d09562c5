package com.facebook.analyticslite.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's analytics event of native libraries that failed to load (outside code
 * that no registry serves). A01 lists them.
 */
public final class NativeLibFailureEvent {
    public static final List<String> A01 = new CopyOnWriteArrayList<>();
}
