package app.core;

import android.content.Context;

import com.facebook.lntho.LithoView;

/**
 * The list item view a RecyclerBinder makes when it measures its items itself: a LithoView built
 * from the plain Android context, in a component context of its own.
 */
public class MeasureState extends LithoView {
    public MeasureState(Context context) {
        super(context);
    }
}
