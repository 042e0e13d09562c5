package app.core;

/**
 * The result a failed call hands back; ResultException carries one and shows it through its
 * toString.
 */
public interface ErrorInfo {
}
