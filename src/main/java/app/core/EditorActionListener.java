/*
 * Handles a text field's editor action by dispatching the stored action id and type through the
 * window manager, then hiding the soft keyboard for that view. When config value 1706 is one, key
 * events other than key-down are declined without dispatching.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import ultra.lite.mod.ui.AndroidWindowManager;

public final class EditorActionListener implements TextView.OnEditorActionListener {

   public final AndroidWindowManager windowManager;
   public final int actionId;
   public final short actionType;

   public EditorActionListener(AndroidWindowManager wm, int actionId, short actionType) {
      this.windowManager = wm;
      this.actionId = actionId;
      this.actionType = actionType;
      return;
   }

   @Override
   public final boolean onEditorAction(TextView view, int dummy, KeyEvent event) {
      boolean onlyOnKeyDown = IntegerDefaults.isOne(this.windowManager.config.getInteger(1706));
      
      // ignore everything but the key-down event when enabled
      if (onlyOnKeyDown && event != null) {
         int kev = event.getAction();
         // KeyEvent.ACTION_DOWN is 0, so a key-up returns false and the action stays unhandled. A
         // null event skips this filter and is always dispatched.
         if (kev != 0) {
            return false;
         }
      }

      ActionDispatcher.dispatchAction(windowManager, actionId, actionType);
      Context context = view.getContext();

      KeyboardUtils.hideKeyboard(context, view);

      // Returning true marks the editor action as consumed.
      return true;
   }
}
