package app.core;

import java.util.ArrayList;

/**
 * A container that keeps the components the client added to it, saved and restored with the
 * screen state.
 */
public class ClientComponentsHolder extends ScrollContainer {
    public ArrayList components;
}
