// Stand-in for the app-update library's social contact (a person shown with an update offer): three
// strings, parcelled in order; app.core.SocialContactCreator reads them back.
package com.facebook.appupdate;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.SocialContactCreator;

public class SocialContact implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SocialContactCreator();
    public final String id;
    public final String name;
    public final String pictureUri;

    public SocialContact(String id, String name, String pictureUri) {
        this.id = id;
        this.name = name;
        this.pictureUri = pictureUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(pictureUri);
    }
}
