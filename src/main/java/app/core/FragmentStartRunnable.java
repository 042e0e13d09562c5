package app.core;

import android.os.Looper;

import androidx.fragment.app.Fragment;

public final class FragmentStartRunnable implements Runnable {
    public static final String __redex_internal_original_name = "androidx.fragment.app.Fragment$1";
    public final Fragment fragment;

    public FragmentStartRunnable(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        FragmentManager fragmentManager = fragment.A0H;
        // With a manager and its A05 set, this never calls Fragment.A00; it either posts a no-op
        // or returns.
        if (fragmentManager != null && fragmentManager.A05 != null) {
            // Off A02's looper, a no-op goes to the front of that queue; on it, nothing happens.
            if (Looper.myLooper() != fragment.A0H.A05.A02.getLooper()) {
                fragment.A0H.A05.A02.postAtFrontOfQueue(new FragmentNoOpRunnable(fragment));
                return;
            }
            return;
        }
        // Reached only when the manager or its A05 is null.
        Fragment.A00(fragment);
    }
}
