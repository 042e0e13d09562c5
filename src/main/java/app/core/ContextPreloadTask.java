/*
 * Wraps a preload call in a Runnable so it can be handed to a thread or executor, passing the
 * stored context and force flag through unchanged.
 */
package app.core;

import android.content.Context;

public final class ContextPreloadTask implements Runnable {
   public static final String __redex_internal_original_name = "ultra.lite.mod.LiteClassPreloader$1";
   public final Context context;
   public final boolean forceLoad;

   public ContextPreloadTask(Context context, boolean forceLoad) {
      this.context = context;
      this.forceLoad = forceLoad;
   }

   @Override
   public final void run() {
      LitePreloader.preload(this.context, this.forceLoad);
   }
}
