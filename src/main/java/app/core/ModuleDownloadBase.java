package app.core;

/**
 * Base of the handlers that carry a module download's queue, preferences and recorders.
 */
public abstract class ModuleDownloadBase {
}
