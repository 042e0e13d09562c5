package app.core;

/**
 * Names markers for the debug log.
 */
public interface DebugOptions {
    String getMarkerName(int markerId);
}
