/*
 * Holds two lookup tables and reads an index from the alternate table when the flag is true,
 * otherwise from the primary table.
 */
package app.core;

public final class DualLookupTable {
  public PrimaryLookupTable primaryTable = new PrimaryLookupTable();
  
  public IntLookupTable alternateTable = new IntLookupTable();
  
  public final int lookup(int paramInt, boolean paramBoolean) {
    return paramBoolean ? this.alternateTable.at(paramInt) : this.primaryTable.at(paramInt);
  }
}
