/*
 * A Parcelable creator that rebuilds an SsoSource from a Parcel through its Parcel constructor and
 * allocates typed SsoSource arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fblibraries.fblogin.SsoSource;

public final class SsoSourceCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SsoSource(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SsoSource[size];
    }
}
