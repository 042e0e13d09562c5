/*
 * Builder state for a window-manager component: initBuilder runs the superclass init first, then
 * stores the WindowManagerSpec and context and clears setProps.
 */
package app.core;

import java.util.BitSet;

public final class WindowManagerProps extends ComponentBuilder {
   public WindowManagerSpec props;
   public ComponentContext context;
   public final String[] requiredProps = new String[]{"windowManager"};
   /**
    * Holds one bit per requiredProps entry; here the only entry is "windowManager".
    */
   public final BitSet setProps = new BitSet(this.requiredProps.length);

   public static void initBuilder(WindowManagerProps builder, ComponentContext context, WindowManagerSpec props) {
      builder.superInit(context, props);
      builder.props = props;
      builder.context = context;
      builder.setProps.clear();
   }

   // Lets the static initializer reach the superclass implementation.
   private void superInit(ComponentContext context, ComponentSpec spec) {
      super.init(context, spec);
   }
}
