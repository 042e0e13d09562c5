package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Holds a session and manager in final fields; InlineWebChromeClient needs both to post progress.
 */
public final class WindowManagerCarrier {
  public final WindowSession session;
  public final AndroidWindowManager manager;

  public WindowManagerCarrier(WindowSession session, AndroidWindowManager androidWindowManager) {
    this.session = session;
    this.manager = androidWindowManager;
  }
}
