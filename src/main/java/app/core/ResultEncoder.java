package app.core;

/**
 * The result encoder that ComponentSetProvider's first metrics task is built with.
 */
public final class ResultEncoder {
}
