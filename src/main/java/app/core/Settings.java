package app.core;

/**
 * The settings an upload client (ClientBase) runs with.
 */
public final class Settings {
}
