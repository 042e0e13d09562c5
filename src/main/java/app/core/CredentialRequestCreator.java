/*
 * Rebuilds a zzarp from a parcel written as tagged fields. readHeader gives the position where the
 * object's data ends, and the low 16 bits of each field header give the field id: 1 holds a
 * Credential, 1000 holds an int, and any other id is skipped. validateEnd then checks that reading
 * stopped at that end position.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.internal.zzarp;

public final class CredentialRequestCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int i = ParcelReader.readHeader(parcel);
        int j = 0;
        Credential credential = null;
        while (parcel.dataPosition() < i)
        {
            int k = parcel.readInt();
            switch (0xffff & k)
            {
            case 1:
                credential = (Credential)ParcelReader.readParcelable(parcel, k, Credential.CREATOR);
                break;

            case 1000:
                j = ParcelReader.readIntField(parcel, k);
                break;

            default:
                ParcelReader.skipUnknownField(parcel, k);
                break;
            }
        }
        ParcelReader.validateEnd(parcel, i);
        return new zzarp(j, credential);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzarp[i];
    }
}
