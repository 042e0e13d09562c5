// Stand-in for the app-update library's description of a release: the package it updates, its
// version code and where its APK is downloaded from.
package com.facebook.appupdate;

public class ReleaseInfo {
    public final String packageName;
    public final int versionCode;
    public final String downloadUri;

    public ReleaseInfo(String packageName, int versionCode, String downloadUri) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.downloadUri = downloadUri;
    }
}
