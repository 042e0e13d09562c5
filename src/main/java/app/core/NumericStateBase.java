/*
 * Plain mutable record of forty doubles, two bytes, four booleans and an int, with value equality
 * over all of them. equals and hashCode visit the fields in the same declaration order: equals
 * returns false at the first field that differs, and hashCode folds each field into a running int
 * with multiplier 31, after reducing each double to its 64-bit IEEE pattern and then to 32 bits.
 * Both methods are final, so subclasses keep this field set: fields a subclass adds play no part,
 * and getClass stops instances of different classes from ever being equal.
 */
package app.core;

public class NumericStateBase {
  /**
   * Starts at 1; hashCode widens it to int, so a negative byte adds a negative term.
   */
  public byte byteValue1 = 1;
  /**
   * All forty doubles start at -1.0, so two freshly built objects are equal and share one hash.
   */
  public double doubleValue1 = -1.0;
  public double doubleValue2 = -1.0;
  public double doubleValue3 = -1.0;
  public double doubleValue4 = -1.0;
  public double doubleValue5 = -1.0;
  public double doubleValue6 = -1.0;
  public double doubleValue7 = -1.0;
  public double doubleValue8 = -1.0;
  public double doubleValue9 = -1.0;
  public double doubleValue10 = -1.0;
  public double doubleValue11 = -1.0;
  public double doubleValue12 = -1.0;
  public double doubleValue13 = -1.0;
  public double doubleValue14 = -1.0;
  public double doubleValue15 = -1.0;
  public double doubleValue16 = -1.0;
  public double doubleValue17 = -1.0;
  public double doubleValue18 = -1.0;
  public double doubleValue19 = -1.0;
  public double doubleValue20 = -1.0;
  public double doubleValue21 = -1.0;
  public double doubleValue22 = -1.0;
  public double doubleValue23 = -1.0;
  public double doubleValue24 = -1.0;
  public double doubleValue25 = -1.0;
  public double doubleValue26 = -1.0;
  public double doubleValue27 = -1.0;
  public double doubleValue28 = -1.0;
  public double doubleValue29 = -1.0;
  public double doubleValue30 = -1.0;
  public double doubleValue31 = -1.0;
  public double doubleValue32 = -1.0;
  public double doubleValue33 = -1.0;
  public double doubleValue34 = -1.0;
  public double doubleValue35 = -1.0;
  public double doubleValue36 = -1.0;
  public double doubleValue37 = -1.0;
  public double doubleValue38 = -1.0;
  public double doubleValue39 = -1.0;
  public double doubleValue40 = -1.0;
  
  /**
   * The second byte, the four flags and the int come after the doubles in both equals and
   * hashCode, following this declaration order.
   */
  public byte byteValue2 = 1;
  public boolean flag1 = false;
  public boolean flag2 = false;
  public boolean flag3 = false;
  public boolean flag4 = false;
  public int intValue = 0;

  /**
   * A field added to the class counts for neither equality nor hash until a line is added to both
   * methods; if it were added to hashCode alone, equal objects could hash differently.
   */
  @Override
  public final boolean equals(final Object o) {
    if (this == o) return true;
    // getClass rather than instanceof: a subclass instance and a base instance with the same
    // values are not equal, which keeps equals symmetric across the hierarchy.
    if (o == null || getClass() != o.getClass()) return false;

    final NumericStateBase that = (NumericStateBase) o;

    if (byteValue1 != that.byteValue1) return false;
    // Primitive != on doubles means a NaN field never matches, so two distinct objects holding NaN
    // in the same field are unequal even though their hashes agree; an object still equals itself
    // through the reference check above.
    if (doubleValue1 != that.doubleValue1) return false;
    if (doubleValue2 != that.doubleValue2) return false;
    if (doubleValue3 != that.doubleValue3) return false;
    if (doubleValue4 != that.doubleValue4) return false;
    if (doubleValue5 != that.doubleValue5) return false;
    if (doubleValue6 != that.doubleValue6) return false;
    if (doubleValue7 != that.doubleValue7) return false;
    if (doubleValue8 != that.doubleValue8) return false;
    if (doubleValue9 != that.doubleValue9) return false;
    if (doubleValue10 != that.doubleValue10) return false;
    if (doubleValue11 != that.doubleValue11) return false;
    if (doubleValue12 != that.doubleValue12) return false;
    if (doubleValue13 != that.doubleValue13) return false;
    if (doubleValue14 != that.doubleValue14) return false;
    if (doubleValue15 != that.doubleValue15) return false;
    if (doubleValue16 != that.doubleValue16) return false;
    if (doubleValue17 != that.doubleValue17) return false;
    if (doubleValue18 != that.doubleValue18) return false;
    if (doubleValue19 != that.doubleValue19) return false;
    if (doubleValue20 != that.doubleValue20) return false;
    if (doubleValue21 != that.doubleValue21) return false;
    if (doubleValue22 != that.doubleValue22) return false;
    if (doubleValue23 != that.doubleValue23) return false;
    if (doubleValue24 != that.doubleValue24) return false;
    if (doubleValue25 != that.doubleValue25) return false;
    if (doubleValue26 != that.doubleValue26) return false;
    if (doubleValue27 != that.doubleValue27) return false;
    if (doubleValue28 != that.doubleValue28) return false;
    if (doubleValue29 != that.doubleValue29) return false;
    if (doubleValue30 != that.doubleValue30) return false;
    if (doubleValue31 != that.doubleValue31) return false;
    if (doubleValue32 != that.doubleValue32) return false;
    if (doubleValue33 != that.doubleValue33) return false;
    if (doubleValue34 != that.doubleValue34) return false;
    if (doubleValue35 != that.doubleValue35) return false;
    if (doubleValue36 != that.doubleValue36) return false;
    if (doubleValue37 != that.doubleValue37) return false;
    if (doubleValue38 != that.doubleValue38) return false;
    if (doubleValue39 != that.doubleValue39) return false;
    if (doubleValue40 != that.doubleValue40) return false;
    if (byteValue2 != that.byteValue2) return false;
    if (flag1 != that.flag1) return false;
    if (flag2 != that.flag2) return false;
    if (flag3 != that.flag3) return false;
    if (flag4 != that.flag4) return false;
    return intValue == that.intValue;
  }

  @Override
  public final int hashCode() {
    // Starts at 0, so the first field's term is just its own value: 1 for a default byteValue1.
    int result = 0;
    result = 31 * result + this.byteValue1;
    // One temp serves every double: each pair of lines reads the bit pattern, XORs its high 32
    // bits into the low 32, and the int cast keeps the low half.
    long temp;
    // Worked example for the default -1.0: its bits are 0xBFF0000000000000, the shift gives
    // 0x00000000BFF00000, the XOR gives 0xBFF00000BFF00000, and the int cast yields 0xBFF00000,
    // which is -1074790400.
    temp = Double.doubleToLongBits(this.doubleValue1);
    // The multiply-and-add wraps silently on int overflow, so large terms never throw.
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue2);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue3);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue4);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue5);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue6);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue7);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue8);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue9);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue10);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue11);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue12);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue13);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue14);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue15);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue16);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue17);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue18);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue19);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue20);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue21);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue22);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue23);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue24);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue25);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue26);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue27);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue28);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue29);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue30);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue31);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue32);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue33);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue34);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue35);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue36);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue37);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue38);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue39);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.doubleValue40);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    // After the doubles, the second byte is widened and folded in the same way as the first.
    result = 31 * result + (int) this.byteValue2;
    // Booleans count as 1 for true and 0 for false, so a false flag still multiplies the running
    // value by 31 before adding nothing.
    result = 31 * result + (flag1 ? 1 : 0);
    result = 31 * result + (flag2 ? 1 : 0);
    result = 31 * result + (flag3 ? 1 : 0);
    result = 31 * result + (flag4 ? 1 : 0);
    // The int is added as it is, with no reduction needed.
    result = 31 * result + intValue;
    return result;
  }
}
