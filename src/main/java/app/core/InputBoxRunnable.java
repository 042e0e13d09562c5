package app.core;

import com.moblica.common.xmob.ui.MScreen;

/**
 * Fires the input box's click action on the screen, with the action id as read when this runs, not
 * when it is constructed.
 */
public final class InputBoxRunnable implements Runnable {
   public static final String __redex_internal_original_name = "com.moblica.common.xmob.ui.MInputBox$2";
   public final InputBoxState state;
   public final MScreen screen;
   public final ViewNode item;

   public InputBoxRunnable(InputBoxState state, MScreen screen, ViewNode item) {
      this.state = state;
      this.screen = screen;
      this.item = item;
   }

   @Override
   public final void run() {
      this.screen.fireEvent(this.state.onClickActionId, this.item);
   }
}
