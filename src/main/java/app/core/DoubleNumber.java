/*
 * Wraps a double as a BloksNumber, converting it by casts and comparing instances by exact bit
 * pattern.
 */
package app.core;

public final class DoubleNumber extends BloksNumber {

  private double value;

  public DoubleNumber(final double value) {
    this.value = value;
  }

  @Override
  public final double doubleValue() {
    return value;
  }

  @Override
  public final boolean equals(final Object other) {
    if (other instanceof DoubleNumber) {
      // Bit comparison makes NaN equal itself and keeps 0.0 apart from -0.0, unlike ==.
      return Double.doubleToLongBits(((DoubleNumber) other).value) ==
          Double.doubleToLongBits(value);
    }
    return super.equals(other);
  }

  @Override
  public final float floatValue() {
    return (float) value;
  }

  @Override
  public final int hashCode() {
    final long bits = Double.doubleToLongBits(value);
    return (int) (bits ^ (bits >>> 32));
  }

  @Override
  public final int intValue() {
    // Truncates toward zero, so 2.7 gives 2; NaN gives 0.
    return (int) value;
  }

  @Override
  public final long longValue() {
    return (long) value;
  }

  @Override
  public final String toString() {
    return String.valueOf(value);
  }
}
