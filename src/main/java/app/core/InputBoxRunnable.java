package app.core;

import com.moblica.common.xmob.ui.MScreen;

/**
 * Calls the screen with the state's A10 as read when this runs, not when it is constructed.
 */
public final class InputBoxRunnable implements Runnable {
   public static final String __redex_internal_original_name = "com.moblica.common.xmob.ui.MInputBox$2";
   public final InputBoxState state;
   public final MScreen screen;
   public final Decoder item;

   public InputBoxRunnable(InputBoxState state, MScreen screen, Decoder item) {
      this.state = state;
      this.screen = screen;
      this.item = item;
   }

   @Override
   public final void run() {
      this.screen.A1k(this.state.A10, this.item);
   }
}
