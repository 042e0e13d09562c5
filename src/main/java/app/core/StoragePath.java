package app.core;

/**
 * A resolved storage location: the path of a dir or file, or null when the platform gave none.
 */
public final class StoragePath {
    public final String path;

    public StoragePath(String path) {
        this.path = path;
    }
}
