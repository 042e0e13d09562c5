package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds FragmentState entries from a Parcel; newArray returns a typed array whose slots are all
 * null. androidx's FragmentState is package-private, so this hands on to its own CREATOR, found by
 * name.
 */
public final class FragmentStateCreator implements Parcelable.Creator {
    private static final Parcelable.Creator STATE_CREATOR;

    static {
        try {
            java.lang.reflect.Field field = Class.forName("androidx.fragment.app.FragmentState").getField("CREATOR");
            field.setAccessible(true);
            STATE_CREATOR = (Parcelable.Creator) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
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
