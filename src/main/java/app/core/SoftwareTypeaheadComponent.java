/*
 * Result component for the software renderer. Painting only reports error 79. collectAnimated
 * emits the logging data as an argument when allowed. withGravity falls back to the wrapped child
 * component.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.ArrayList;

public final class SoftwareTypeaheadComponent extends ResultComponent {

  @Override
  public final void paintChildren(PaintCanvas canvas, int x, int y) {
    getScreen().windowManager.errorReporter.reportError(
      (short) 79,
      "Typeahead is not currently supported on the software renderer.",
      new UnsupportedOperationException()
    );
    return;
  }

  @Override
  public final void collectAnimated(
    ArrayList list,
    IntArrayList indices,
    boolean sentFlag
  ) {
    MScreen screen = getParentScreen();

    // Nothing is added without a parent screen or when sentFlag is set. If a window manager
    // exists, its config value must equal one.
    if (screen == null || sentFlag) {
      return;
    }
    WindowManager wm = screen.windowManager;

    // without a window manager the item is always added
    if (wm != null && !IntegerDefaults.isOne(
      wm.config.getInteger(1279)
    )) {
      return;
    }

    indices.add(6);
    String text = loggingData;

    // A missing logging text is sent as an empty string rather than null.
    if (text == null) {
      text = "";
    }

    MqttArgument pair = new MqttArgument(text, false);

    list.add(pair);

    return;
  }

  @Override
  public final ViewNode withGravity(final short id) {
    ViewNode node = super.withGravity(id);

    if (node != null) {
      return node;
    }

    ViewNode component = this.component;

    if (component == null) {
      return null;
    }

    node = component.withGravity(id);
    return node;
  }
}
