package app.core;

/**
 * Whether a session's start also hands on the work held back for it (SessionHolder's pending
 * task, through SessionCloseTask).
 */
public final class Protocol {
    public static volatile boolean enabled;
}
