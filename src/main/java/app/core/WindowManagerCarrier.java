package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Holds a web view component (session) and the window manager in final fields;
 * InlineWebChromeClient needs both to post the load progress.
 */
public final class WindowManagerCarrier {
  public final WebViewProps session;
  public final AndroidWindowManager manager;

  public WindowManagerCarrier(WebViewProps session, AndroidWindowManager androidWindowManager) {
    this.session = session;
    this.manager = androidWindowManager;
  }
}
