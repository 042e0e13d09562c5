package app.core;

/** The HTTP stack a dispatcher sends requests through. */
public interface Stack2 {
}
