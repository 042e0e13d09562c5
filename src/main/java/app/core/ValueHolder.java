/*
 * Immutable holder for a single int value, fixed at construction.
 */
package app.core;

public final class ValueHolder {
  public final int value;

  public ValueHolder(int value) {
    this.value = value;
  }
}
