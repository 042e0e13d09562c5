/*
 * Builder for a draggable component with four named props. setProps tracks which props were
 * supplied. init binds the builder to a context and screen builder and clears setProps, so a
 * reused builder starts with no props marked.
 */
package app.core;

import java.util.BitSet;

public final class DraggableComponentBuilder extends ComponentBuilder {
  public final String[] propNames = {
      "componentId",
      "isDraggable",
      "overrideKeyboardActionOnTouchOutside",
      "screenId",
  };

  public static void init(
      DraggableComponentBuilder builder,
      ComponentContext context,
      ScreenBuilder screenId
  ) {
    builder.init(context, screenId);
    builder.screenBuilder = screenId;
    builder.componentContext = context;
    builder.setProps.clear();

    return;
  }

  public final BitSet setProps = new BitSet(4);
  public ScreenBuilder screenBuilder;
  public ComponentContext componentContext;
}
