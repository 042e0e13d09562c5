package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Holds a window session and its window manager in final fields.
 */
public final class WindowManagerHolder {
  public final WindowSession session;
  public final AndroidWindowManager manager;

  public WindowManagerHolder(WindowSession session, AndroidWindowManager androidWindowManager) {
    this.session = session;
    this.manager = androidWindowManager;
  }
}
