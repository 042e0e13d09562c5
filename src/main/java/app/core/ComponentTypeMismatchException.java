package app.core;

/**
 * Thrown when saved component state is restored into a component of another class than the one
 * it was saved from.
 */
public final class ComponentTypeMismatchException extends RuntimeException {
    public ComponentTypeMismatchException(Class nodeType, Class savedType, String owner, int id) {
        super("Component " + id + " of " + owner + " is " + nodeType.getName()
            + " but its saved state is of " + savedType.getName());
    }
}
