package app.core;

import java.util.Objects;

public abstract class StateHolder2 {
   public boolean enabled = false;
   public ViewNode payload = null;

   /**
    * Equal only for the same runtime class with matching enabled and payload; two null payloads
    * count as equal.
    */
   @Override
   public final boolean equals(Object o) {
      if(this != o) {
         if(o != null && this.getClass() == o.getClass()) {
            StateHolder2 other = (StateHolder2)o;
            return this.enabled == other.enabled && Objects.equals(this.payload, other.payload);
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Example: enabled with null payload hashes to 31.
    */
   @Override
   public final int hashCode() {
      return (0 + (this.enabled?1:0)) * 31 + Objects.hashCode(this.payload);
   }
}
