/*
 * Immutable holder for one int setting value.
 */
package app.core;

public final class ConfigValue {
    public final int value;

    public ConfigValue(int value) {
        this.value = value;
    }
}
