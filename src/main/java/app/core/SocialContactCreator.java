/*
 * Rebuilds a SocialContact from three strings read in order; the writer must have written them in
 * that same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.appupdate.SocialContact;

public final class SocialContactCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SocialContact(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SocialContact[i];
    }
}
