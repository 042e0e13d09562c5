package app.core;

public final class ExecPendingActionsRunnable implements Runnable {
    public static final String __redex_internal_original_name = "androidx.fragment.app.FragmentManager$4";
    public final FragmentManager fragmentManager;

    public ExecPendingActionsRunnable(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void run() {
        // Each run calls A0e(true) on the manager, which this object holds until it is released.
        this.fragmentManager.A0e(true);
    }
}
