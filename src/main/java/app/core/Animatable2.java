package app.core;

/**
 * A node that follows the window's navigation-bar and soft-keyboard changes. Containers pass each
 * call on to their children that are Animatable2.
 */
public interface Animatable2 {
    /** The navigation bar was toggled; triggerCode says how. */
    void setHighlighted(boolean highlighted, int triggerCode);

    /** The soft keyboard was hidden. */
    void resetScrollOffset();

    /** The soft keyboard was shown, covering offset pixels. */
    void setScrollOffset(int offset);
}
