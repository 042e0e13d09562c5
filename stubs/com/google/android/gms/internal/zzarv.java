package com.google.android.gms.internal;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * Stand-in for Google Play services' request to delete a credential (outside code no registry
 * serves): its parcel version and the credential.
 */
public final class zzarv {
    public final int versionCode;
    public final Credential credential;

    public zzarv(int versionCode, Credential credential) {
        this.versionCode = versionCode;
        this.credential = credential;
    }
}
