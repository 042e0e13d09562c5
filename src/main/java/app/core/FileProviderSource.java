package app.core;

/**
 * A content provider that serves the app's files.
 */
public interface FileProviderSource {
}
