package app.core;

/** The start-up steps StartupEventLog records. */
public enum StartupEventType {
    /** The cached fonts are loaded. */
    FONT_READY
}
