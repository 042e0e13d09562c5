/*
 * Wraps an int as a BloksNumber, widening it for the other numeric accessors and hashing it as
 * itself.
 */
package app.core;

public final class IntNumber extends BloksNumber {

  private int value;

  public IntNumber(final int value) {
    this.value = value;
  }

  @Override
  public final double doubleValue() {
    return value;
  }

  /**
   * Matches any BloksNumber by intValue, so a DoubleNumber holding 2.7 counts as equal to
   * IntNumber(2).
   */
  @Override
  public final boolean equals(final Object other) {
    if (other instanceof BloksNumber) {
      return ((BloksNumber) other).intValue() == value;
    }
    // Objects outside BloksNumber, null among them, get the superclass answer.
    return super.equals(other);
  }

  @Override
  public final float floatValue() {
    // Widening to float can round ints above 2^24, e.g. 16777217 becomes 16777216.0.
    return value;
  }

  @Override
  public final int hashCode() {
    return value;
  }

  @Override
  public final int intValue() {
    return value;
  }

  @Override
  public final long longValue() {
    return value;
  }

  @Override
  public final String toString() {
    return String.valueOf(value);
  }
}
