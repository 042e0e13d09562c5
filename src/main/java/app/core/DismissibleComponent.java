package app.core;

/**
 * A container that the user can open and dismiss; both flags are saved and restored with the
 * screen state.
 */
public class DismissibleComponent extends ScrollContainer {
    public boolean open;
    public boolean dismissed;
}
