package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
    /**
     * Builds and returns a view. Most implementations add it to viewGroup only when attachToParent is true.
     */
    View createView(Context context, ViewGroup viewGroup, boolean attachToParent);
}
