/*
 * Mutable timestamp, priority and order with value equality: instances of the same runtime class
 * are equal when all three match, and hashCode folds them with multiplier 31.
 */
package app.core;

public class LongShortStateBase {
  public long timestamp = -1L;
  public short priority = 0;
  public short order = -1;

  @Override
  public final boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final LongShortStateBase that = (LongShortStateBase) o;

    if (timestamp != that.timestamp) return false;
    if (priority != that.priority) return false;
    return this.order == that.order;
  }

  @Override
  public final int hashCode() {
    int result = 0;
    // With the defaults the hash is -1: timestamp -1 XORed with its upper half gives
    // 0xFFFFFFFF00000000, whose int cast is 0; priority then adds 0 and order adds -1.
    result = 31 * result + (int) (this.timestamp ^ (this.timestamp >>> 32));
    result = 31 * result + (int) this.priority;
    result = 31 * result + (int) this.order;
    return result;
  }
}
