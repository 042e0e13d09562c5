package app.core;

/**
 * Tells the node of a dismissed popup that its view is gone; posted by PopupDismissListener.
 */
public final class DismissTask implements Runnable {
    public final PopupDismissListener listener;

    public DismissTask(PopupDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.listener.onDetach();
    }
}
