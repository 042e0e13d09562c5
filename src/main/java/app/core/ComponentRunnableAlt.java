package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Same as ComponentRunnable, but the action comes from a WindowSession.
 */
public final class ComponentRunnableAlt implements Runnable {
   public static final String __redex_internal_original_name = "ultra.lite.mod.components.ComponentsFactory$1";
   public final AndroidWindowManager manager;
   public final int id;
   public final WindowSession source;

   public ComponentRunnableAlt(AndroidWindowManager manager, int id, WindowSession source) {
      this.manager = manager;
      this.id = id;
      this.source = source;
   }

   /**
    * source.action is read only when this runs, so its value at that moment is dispatched.
    */
   @Override
   public final void run() {
      ActionDispatcher.dispatch(this.manager, this.id, this.source.action);
   }
}
