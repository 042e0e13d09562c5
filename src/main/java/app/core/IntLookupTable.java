/*
 * A fixed 256-entry int table whose at reads directly, so an index outside 0–255 throws.
 */
package app.core;

public final class IntLookupTable implements Lengthed {
  public int[] values = new int[256];
  
  @Override
  public final int getLength() {
    return this.values.length;
  }
  
  @Override
  public final int at(int paramInt) {
    return this.values[paramInt];
  }
}
