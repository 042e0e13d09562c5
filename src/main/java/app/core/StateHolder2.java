package app.core;

import java.util.Objects;

public abstract class StateHolder2 {
   public boolean mode = false;
   public ViewNode component = null;

   /**
    * Equal only for the same runtime class with matching mode and component; two null components
    * count as equal.
    */
   @Override
   public final boolean equals(Object o) {
      if(this != o) {
         if(o != null && this.getClass() == o.getClass()) {
            StateHolder2 other = (StateHolder2)o;
            return this.mode == other.mode && Objects.equals(this.component, other.component);
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Example: mode set with a null component hashes to 31.
    */
   @Override
   public final int hashCode() {
      return (0 + (this.mode?1:0)) * 31 + Objects.hashCode(this.component);
   }
}
