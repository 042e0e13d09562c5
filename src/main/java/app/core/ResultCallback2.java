/*
 * Single-method callback that receives one typed result value.
 */
package app.core;

public interface ResultCallback2<TResult> {
    void onValueReceived(TResult result);
}
