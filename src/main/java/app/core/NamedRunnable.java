package app.core;

/**
 * A task named after the class and method it stands for, so traces and errors can tell it.
 */
public abstract class NamedRunnable implements Runnable {
    public final String ownerName;
    public final String methodName;

    public NamedRunnable(String ownerName, String methodName) {
        this.ownerName = ownerName;
        this.methodName = methodName;
    }

    @Override
    public String toString() {
        return ownerName + "." + methodName;
    }
}
