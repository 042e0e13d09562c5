package app.core;

import ultra.lite.mod.widget.DummySurfaceView;

/**
 * Sets the visibility of the dummy surface view on its own thread: VISIBLE (0) makes the view
 * create its surface, GONE (8) lets it go again.
 */
public final class SurfaceTask implements Runnable {
    public final DummySurfaceView view;
    public final int visibility;

    public SurfaceTask(DummySurfaceView view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        view.setVisibility(visibility);
    }
}
