/*
 * An immutable holder for one int that is fixed at construction.
 */
package app.core;

public final class ConfigValue2 {

    public final int value;

    public ConfigValue2(int value) {
        this.value = value;
    }
}
