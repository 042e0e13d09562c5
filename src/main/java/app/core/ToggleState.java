/*
 * Holds one boolean that callers read and change through the public field.
 */
package app.core;

/**
 * Mutable boolean holder.
 */
public final class ToggleState {
    public boolean value;
    public ToggleState(boolean value)
    {
        this.value = value;
    }
}
