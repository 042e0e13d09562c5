package com.facebook.fblibraries.fblogin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maker's login library (fblogin), outside code that no registry serves: an SSO
 * source, the app that offers an account for single sign-on. No login library ships and no SSO
 * service answers, so a source carries nothing of its own; SsoSourceCreator rebuilds it.
 */
public class SsoSource implements Parcelable {
    public static final Parcelable.Creator CREATOR = new app.core.SsoSourceCreator();

    public SsoSource(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
