/*
 * Callback that receives an integer level value.
 */
package app.core;

public interface LevelSink {
    void onLevel(int level);
}
