package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection outcome (outside code no registry serves): the
 * error code of a connection attempt, 0 when it succeeded.
 */
public final class ConnectionResult {
    public final int A01;

    public ConnectionResult(int errorCode) {
        this.A01 = errorCode;
    }
}
