/*
 * A base for spinner views that exposes one extra named property, spinnerColor, through
 * getProperty and setProperty and passes every other name to the superclass.
 */
package app.core;

public abstract class SpinnerViewProps extends BaseComponent implements DrawableState {
   public int spinnerColor = 0;

   @Override
   public final Object getProperty(String name) {
      byte index;
      if(name.hashCode() == -932842294 && name.equals("spinnerColor")) {
         index = 0;
      } else {
         index = -1;
      }

      return index != 0?super.getProperty(name):Integer.valueOf(this.spinnerColor);
   }

   @Override
   public final void setProperty(String name, Object value) {
      byte index;
      if(name.hashCode() == -932842294 && name.equals("spinnerColor")) {
         index = 0;
      } else {
         index = -1;
      }

      if(index != 0) {
         super.setProperty(name, value);
      } else {
         // value must be an Integer: any other type throws ClassCastException, and null throws
         // NullPointerException on unboxing.
         this.spinnerColor = ((Integer)value).intValue();
      }

   }
}
