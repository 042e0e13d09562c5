/*
 * Immutable holder for a single int value, fixed at construction.
 */
package app.core;

public final class CounterHolder {
  public final int value;

  public CounterHolder(int value) {
    this.value = value;
  }
}
