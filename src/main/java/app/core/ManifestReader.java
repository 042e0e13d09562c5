package app.core;

/**
 * Reads a module's manifest; no resolver of this app reads one.
 */
public interface ManifestReader {
}
