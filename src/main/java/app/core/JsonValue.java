package app.core;

/**
 * A value in a storage report; its toString is its JSON text.
 */
public abstract class JsonValue {
}
