package app.core;

/**
 * A part of a screen: a container whose children are laid out and drawn like any other container.
 */
public abstract class ScreenPart extends ScrollContainer {
}
