package app.core;

/**
 * A component whose client-side state (drag position, opacity, scale limits, hidden and played
 * flags) is saved and restored across screen updates by the component state serializer.
 */
public interface SortedComponent {
    short getGroup();
}
