package com.facebook.analyticslite.events;

/**
 * Stand-in for the maker's store of installation funnel data (outside code that no registry
 * serves). A00 gives the stored data as text; nothing is stored here, so it gives null.
 */
public final class InstallationFunnelDataStore {
    public static String A00() {
        return null;
    }
}
