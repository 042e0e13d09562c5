/*
 * A single shared instance holding a mutable enabled flag that starts false.
 */
package app.core;

public enum SingletonFlags {
  INSTANCE;

  public boolean enabled = false;
}
