/*
 * Immutable pairing of an integer code with a string label.
 */
package app.core;

public final class ResourceKey {
    public final int code;
    public final String label;

    public ResourceKey(int value, String key) {
        this.code = value;
        this.label = key;
    }
}
