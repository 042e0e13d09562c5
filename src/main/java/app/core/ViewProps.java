/*
 * Builder state for a view: initBuilder runs the superclass init first, then stores the ViewSpec
 * and context; unlike the sibling builders, it keeps no requiredProps or setProps.
 */
package app.core;

public final class ViewProps extends ComponentBuilder {
   public ViewSpec props;
   public ComponentContext context;

   public static void initBuilder(ViewProps builder, ComponentContext context, ViewSpec props) {
      builder.superInit(context, props);
      builder.props = props;
      builder.context = context;
   }

   // Lets the static initializer reach the superclass implementation.
   private void superInit(ComponentContext context, ComponentSpec spec) {
      super.init(context, spec);
   }
}
