/*
 * Callback that receives the outcome of an initialization as a boolean.
 */
package app.core;

public interface InitCallback {
  void onInitComplete(boolean result);
}
