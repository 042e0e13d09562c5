/*
 * Holds a fixed key and value plus next and previous links that callers set, so entries can be
 * chained both ways; equality and hashing use key and value only.
 */
package app.core;

import java.util.Map;

/**
 * Immutable map entry linked to its neighbouring entries.
 */
public final class LinkedMapEntry implements Map.Entry {

  public final Object key;
  public final Object value;
  /**
   * Unlike key and value, the links are public and mutable, and nothing here keeps next and
   * previous consistent with each other.
   */
  public LinkedMapEntry next;
  public LinkedMapEntry previous;

  public LinkedMapEntry(final Object key, final Object value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final boolean equals(final Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof LinkedMapEntry)) {
      return false;
    }
    final LinkedMapEntry entry = (LinkedMapEntry) other;
    // Links are ignored, so two entries with equal key and value are equal wherever they sit; a
    // null key or value throws NullPointerException.
    return key.equals(entry.key) && value.equals(entry.value);
  }

  @Override
  public final Object getKey() {
    return key;
  }

  @Override
  public final Object getValue() {
    return value;
  }

  @Override
  public final int hashCode() {
    // XOR of the two hashes, so entries equal by key and value hash alike.
    return key.hashCode() ^ value.hashCode();
  }

  @Override
  public final Object setValue(final Object newValue) {
    // The value is fixed at construction, so every call throws.
    throw new UnsupportedOperationException("An entry modification is not supported");
  }

  @Override
  public final String toString() {
    // Key "a" with value 1 prints as a=1.
    return key + "=" + value;
  }
}
