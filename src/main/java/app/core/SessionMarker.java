package app.core;

/**
 * Marks a PersistentPropertiesWriter that reports the active session's properties
 * (session_properties.txt) instead of the global feature flags.
 */
public interface SessionMarker {
}
