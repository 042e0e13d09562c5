/*
 * Pairs a boolean mode flag with a component node; TransactionComponent stores these in its
 * optional mode map.
 */
package app.core;

public final class OptionalModeEntry extends StateHolder2 {

   public OptionalModeEntry() {
      super();
      return;
   }

   public OptionalModeEntry(boolean value, ComponentNode component) {
      this.mode = value;
      this.component = component;
      return;
   }
}
