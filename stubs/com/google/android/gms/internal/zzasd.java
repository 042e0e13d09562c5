package com.google.android.gms.internal;

/**
 * Stand-in for Google Play services' credentials service interface (outside code no registry
 * serves): takes a call whose reply goes to the given callbacks.
 */
public interface zzasd {
    void AVt(zzask callbacks);
}
