/*
 * Wraps a fragment reference in a Runnable whose run() has no effect, holding the fragment in a
 * public final field.
 */
package app.core;

import androidx.fragment.app.Fragment;

public final class FragmentNoOpRunnable implements Runnable {
    public static final String __redex_internal_original_name = "androidx.fragment.app.Fragment$3";
    public final Fragment fragment;

    public FragmentNoOpRunnable(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing.
     */
    @Override
    public final void run() {
    }
}
