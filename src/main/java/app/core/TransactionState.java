/*
 * Four transaction states, each with a byte value. fromValue maps a byte back to its state through
 * a map filled once in the static block.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public enum TransactionState {
  STANDARD((byte) 0),
  WAITING((byte) 1),
  TIMEOUT((byte) 2),
  ERROR((byte) 3);

  private static final Map<Byte, TransactionState> byValue = new LinkedHashMap<>();

  public final byte value;

  static {
    TransactionState[] states = values();

    for (TransactionState type : states) {
      byValue.put(type.value, type);
    }
  }

  TransactionState(byte value) {
    this.value = value;
  }

  /**
   * For example, fromValue((byte) 2) returns TIMEOUT, and a byte of 7 throws
   * IllegalArgumentException.
   */
  public static TransactionState fromValue(byte value) {
    TransactionState result = byValue.get(value);
    if (result == null) {
      throw new IllegalArgumentException(
          "Received a value for which TransactionState is not defined: " + value);
    }

    return result;
  }
}
