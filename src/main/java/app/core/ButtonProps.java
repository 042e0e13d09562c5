/*
 * Builder state for a button component: the static initBuilder runs the superclass init first,
 * then stores the ButtonSpec and context and clears setProps.
 */
package app.core;

import java.util.BitSet;

public final class ButtonProps extends ComponentBuilder {
   public ButtonSpec props;
   public ComponentContext context;
   public final String[] requiredProps = new String[]{"windowManager"};
   /**
    * Holds one bit per entry of requiredProps, whose only entry here is "windowManager".
    */
   public final BitSet setProps = new BitSet(this.requiredProps.length);

   public static void initBuilder(ButtonProps builder, ComponentContext context, ButtonSpec props) {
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
