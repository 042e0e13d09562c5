/*
 * A Runnable that, when run, sets the views in the list given at construction to View.INVISIBLE
 * through FragmentTransition.setViewVisibility.
 */
package app.core;

import android.view.View;

import androidx.fragment.app.FragmentTransition;

import java.util.ArrayList;

public final class FragmentTransitionRunnable implements Runnable {
    public static final String __redex_internal_original_name = "androidx.fragment.app.FragmentTransition$2";
    /**
     * The list is stored by reference rather than copied, so views added to it before run() are
     * also hidden.
     */
    public final ArrayList transitioningViews;

    public FragmentTransitionRunnable(ArrayList arrayList) {
        this.transitioningViews = arrayList;
    }

    @Override
    public final void run() {
        FragmentTransition.setViewVisibility(this.transitioningViews, View.INVISIBLE);
    }
}
