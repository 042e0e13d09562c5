/*
 * Callback that receives a boolean visibility flag.
 */
package app.core;

public interface VisibilitySink {
    void onVisibility(boolean visible);
}
