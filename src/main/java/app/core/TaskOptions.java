package app.core;

/**
 * The options a metrics task (BaseScheduledTask) is built with; ComponentSetProvider gives each
 * task its own.
 */
public final class TaskOptions {
}
