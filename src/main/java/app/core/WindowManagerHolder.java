package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Holds a web view component (session) and its window manager in final fields.
 */
public final class WindowManagerHolder {
  public final WebViewProps session;
  public final AndroidWindowManager manager;

  public WindowManagerHolder(WebViewProps session, AndroidWindowManager androidWindowManager) {
    this.session = session;
    this.manager = androidWindowManager;
  }
}
