package app.core;

/**
 * The result decoder that ComponentSetProvider's second metrics task (ScheduledTask4) is built with.
 */
public final class ResultDecoder {
}
