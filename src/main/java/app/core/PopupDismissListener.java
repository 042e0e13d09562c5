/*
 * Bridges a PopupWindow dismissal to the window manager: onDismiss wraps this listener, which
 * carries windowManager and the ViewNode, in a DismissTask and hands it to windowManager.post.
 */
package app.core;

import android.widget.PopupWindow;

import ultra.lite.mod.ui.AndroidWindowManager;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
   public final AndroidWindowManager windowManager;
   public final ViewNode listener;

   public PopupDismissListener(AndroidWindowManager windowManager, ViewNode listener) {
      this.windowManager = windowManager;
      this.listener = listener;
   }

   @Override
   public final void onDismiss() {
      this.windowManager.post(new DismissTask(this));
   }
}
