/*
 * Builder state for a spinner host: initBuilder runs the superclass init first, then stores the
 * SpinnerSpec and context and clears setProps.
 */
package app.core;

import java.util.BitSet;

public final class SpinnerHostProps extends ComponentBuilder {
   public SpinnerSpec spinnerProps;
   public ComponentContext context;
   public final String[] requiredProps = new String[]{"spinnerProps"};
   /**
    * Holds one bit per requiredProps entry; the single entry is "spinnerProps", which matches the
    * spec field that initBuilder sets.
    */
   public final BitSet setProps = new BitSet(this.requiredProps.length);

   public static void initBuilder(SpinnerHostProps builder, ComponentContext context, SpinnerSpec spinnerProps) {
      builder.superInit(context, spinnerProps);
      builder.spinnerProps = spinnerProps;
      builder.context = context;
      builder.setProps.clear();
   }

   // Lets the static initializer reach the superclass implementation.
   private void superInit(ComponentContext context, ComponentSpec spec) {
      super.init(context, spec);
   }
}
