package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.BackStackState;

/**
 * Rebuilds BackStackState entries from a Parcel; newArray returns a typed array whose slots are
 * all null.
 */
public final class BackStackStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BackStackState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BackStackState[i];
    }
}
