package app.core;

/** The config a request key was made under. */
public final class RequestConfig {
}
