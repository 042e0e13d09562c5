/*
 * Callbacks at the start and end of a module load, given the load priority.
 */
package app.core;

public interface ModuleLoadListener {
    void onLoadFinished(LoadPriority priority);
    void onLoadStarted(LoadPriority priority);
}
