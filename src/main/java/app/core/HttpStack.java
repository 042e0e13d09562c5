package app.core;

/** The platform's HTTP connection stack. */
public final class HttpStack implements Stack2 {
}
