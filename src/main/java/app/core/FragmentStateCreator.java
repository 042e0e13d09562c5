package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentState;

/**
 * Rebuilds FragmentState entries from a Parcel; newArray returns a typed array whose slots are all
 * null.
 */
public final class FragmentStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FragmentState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FragmentState[i];
    }
}
