package app.core;

/** The draggable component of a screen; DraggableComponentBuilder builds it. */
public class ScreenBuilder extends ComponentSpec {
}
