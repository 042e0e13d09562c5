/*
 * A Runnable that, when run, passes the stored window manager and window id, along with the stored
 * VideoMessage's action, to ActionDispatcher.dispatchAction.
 */
package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

public final class ComponentRunnable implements Runnable {
   public static final String __redex_internal_original_name = "ultra.lite.mod.components.ComponentsFactory$4";
   public final AndroidWindowManager manager;
   public final int windowId;
   public final VideoMessage source;

   public ComponentRunnable(AndroidWindowManager manager, int windowId, VideoMessage source) {
      this.manager = manager;
      this.windowId = windowId;
      this.source = source;
   }

   @Override
   public final void run() {
      // source.action is read only here, so if it changes before run, the newer value is the one
      // dispatched.
      ActionDispatcher.dispatchAction(this.manager, this.windowId, this.source.action);
   }
}
