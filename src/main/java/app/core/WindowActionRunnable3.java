/*
 * Runnable whose run method passes the stored window manager, action id and action type to
 * ActionDispatcher. With no other state, every run performs the same dispatch.
 */
package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

public final class WindowActionRunnable3 implements Runnable {
   public static final String __redex_internal_original_name = "ultra.lite.mod.components.ComponentsFactory$9";
   public final AndroidWindowManager windowManager;
   public final int actionId;
   public final short actionType;

   public WindowActionRunnable3(AndroidWindowManager windowManager, int actionId, short actionType) {
      this.windowManager = windowManager;
      this.actionId = actionId;
      this.actionType = actionType;
      return;
   }

   @Override
   public final void run() {
      ActionDispatcher.dispatchAction(this.windowManager, this.actionId, this.actionType);
      return;
   }
}
