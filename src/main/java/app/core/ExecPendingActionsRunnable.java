package app.core;

import androidx.fragment.app.FragmentManager;

public final class ExecPendingActionsRunnable implements Runnable {
    public static final String __redex_internal_original_name = "androidx.fragment.app.FragmentManager$4";
    public final FragmentManager fragmentManager;

    public ExecPendingActionsRunnable(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void run() {
        // Each run executes the manager's pending actions, which this object holds until it is released.
        this.fragmentManager.executePendingTransactions();
    }
}
