/*
 * Abstract holder of five byte settings, each starting at 1, with value equality: two objects are
 * equal only when they have the same runtime class and all five bytes match, and hashCode folds
 * the bytes in declaration order with multiplier 31.
 */
package app.core;

public abstract class ByteStateBase {
  public byte visibility = 1;
  public byte direction = 1;
  public byte gravity = 1;
  public byte scaleType = 1;
  public byte mode = 1;

  @Override
  public final boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final ByteStateBase that = (ByteStateBase) o;

    if (visibility != that.visibility) return false;
    if (direction != that.direction) return false;
    if (this.gravity != that.gravity) return false;
    if (this.scaleType != that.scaleType) return false;
    return this.mode == that.mode;
  }

  @Override
  public final int hashCode() {
    // With every byte at its default of 1, the running value goes 1, 32, 993, 30784, 954305, so a
    // default object hashes to 954305.
    int result = 0;
    result = 31 * result + this.visibility;
    result = 31 * result + this.direction;
    result = 31 * result + this.gravity;
    result = 31 * result + this.scaleType;
    result = 31 * result + this.mode;
    return result;
  }
}
