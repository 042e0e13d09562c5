package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds BackStackState entries from a Parcel; newArray returns a typed array whose slots are
 * all null. BackStackState is not public in androidx.fragment, so the work is done by its own
 * CREATOR, looked up once.
 */
public final class BackStackStateCreator implements Parcelable.Creator {
    private static final Parcelable.Creator STATE_CREATOR = stateCreator();

    private static Parcelable.Creator stateCreator() {
        try {
            java.lang.reflect.Field field = Class.forName("androidx.fragment.app.BackStackState").getField("CREATOR");
            field.setAccessible(true);
            return (Parcelable.Creator) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return STATE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return STATE_CREATOR.newArray(i);
    }
}
