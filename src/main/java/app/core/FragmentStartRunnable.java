package app.core;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentStartRunnable implements Runnable {
    public static final String __redex_internal_original_name = "androidx.fragment.app.Fragment$1";
    public final Fragment fragment;

    public FragmentStartRunnable(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // With a manager and its host set, this starts the postponed transition on the host looper.
        if (fragmentManager != null && fragmentManager.getHost() != null) {
            // Off the host handler's looper, this runnable goes to the front of that queue; on it,
            // the postponed transition is started.
            if (Looper.myLooper() != fragmentManager.getHost().getHandler().getLooper()) {
                fragmentManager.getHost().getHandler().postAtFrontOfQueue(this);
                return;
            }
            fragment.startPostponedEnterTransition();
            return;
        }
        // Reached only when the manager or its host is null, where the fragment's own start of the
        // postponed transition just clears the postponement.
        fragment.startPostponedEnterTransition();
    }
}
