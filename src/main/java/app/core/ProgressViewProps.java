/*
 * Builder state for a progress view: initBuilder runs the superclass init first, then stores the
 * ProgressSpec and context and clears setProps so that no bits from an earlier use remain.
 */
package app.core;

import java.util.BitSet;

public final class ProgressViewProps extends ComponentBuilder {
   public ProgressSpec progressProps;
   public ComponentContext context;
   public final String[] requiredProps = new String[]{"progressProps", "screenId", "windowManager"};
   /**
    * Sized from requiredProps, which lists three names: progressProps, screenId and windowManager.
    */
   public final BitSet setProps = new BitSet(this.requiredProps.length);

   public static void initBuilder(ProgressViewProps builder, ComponentContext context, ProgressSpec progressProps) {
      builder.superInit(context, progressProps);
      builder.progressProps = progressProps;
      builder.context = context;
      builder.setProps.clear();
   }

   // Lets the static initializer reach the superclass implementation.
   private void superInit(ComponentContext context, ComponentSpec spec) {
      super.init(context, spec);
   }
}
