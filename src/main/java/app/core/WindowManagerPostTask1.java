/*
 * When run, starts the controller of the instance returned by AnimationSupport.getInstance(); the
 * window manager is held as a field.
 */
package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

public final class WindowManagerPostTask1 implements Runnable {
    public final AndroidWindowManager manager;

    public WindowManagerPostTask1(AndroidWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        AnimationSupport animationSupport = AnimationSupport.getInstance();
        animationSupport.controller.start();
    }
}
