package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Same as ComponentRunnable, but the action is the activate action of a web view component.
 */
public final class ComponentRunnableAlt implements Runnable {
   public static final String __redex_internal_original_name = "ultra.lite.mod.components.ComponentsFactory$1";
   public final AndroidWindowManager manager;
   public final int id;
   public final WebViewProps source;

   public ComponentRunnableAlt(AndroidWindowManager manager, int id, WebViewProps source) {
      this.manager = manager;
      this.id = id;
      this.source = source;
   }

   /**
    * source.actionId is read only when this runs, so its value at that moment is dispatched.
    */
   @Override
   public final void run() {
      ActionDispatcher.dispatchAction(this.manager, this.id, this.source.actionId);
   }
}
