package app.core;

/** The result of an open attempt. */
public class ComputedResult {
}
